package listeners;

import app.notch.Window2;

import android.content.DialogInterface;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import com.zipoapps.premiumhelper.util.p_2;

public final class ConfigsLockDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    public final ConfigsActivity activity;

    /**
     * The lock state passed in when the listener was created.
     */
    public final boolean wasLocked;

    public ConfigsLockDismissListener(ConfigsActivity configsactivity, boolean flag)
    {
        activity = configsactivity;
        wasLocked = flag;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        int i = ConfigsActivity.DEFAULT_VALUE;
        ConfigsActivity configsactivity = activity;
        if (p_2.m(configsactivity).locked)
        {
            configsactivity.stateText.setText(2131951923);
        } else
        {
            configsactivity.stateText.setText(2131952077);
        }
        // Notifies only when locked now differs from wasLocked and a listener is set.
        if (p_2.m(configsactivity).locked != wasLocked && Window2.positionListener != null)
        {
            Window2.positionListener.onPositionChanged(-1000, -1000);
            return;
        }
    }
}
