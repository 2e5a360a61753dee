package listeners;

import app.notch.Window2;

import android.content.DialogInterface;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;

public final class ConfigsDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    public final ConfigsActivity activity;

    public ConfigsDismissListener(ConfigsActivity configsactivity)
    {
        activity = configsactivity;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        ConfigsActivity configsactivity = activity;
        // The text is captured before refreshIntervalViews, so positionListener is told only when
        // the text actually differs afterwards.
        String s = configsactivity.intervalText.getText().toString();
        configsactivity.refreshIntervalViews();
        if (!configsactivity.intervalText.getText().equals(s) && Window2.positionListener != null)
        {
            Window2.positionListener.onPositionChanged(-1000, -1000);
            return;
        }
    }
}
