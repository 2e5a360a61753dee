/*
 * Dialog dismiss listener that refreshes a settings label from the saved Prefs after a picker
 * closes. Kind 0 sets a ConfigNotifActivity's icon-type label from useAppIcon. Any other kind sets
 * a ConfigsActivity's animation label from animType and shows or hides the neon colour row. It
 * then calls NotchOverlay2.positionListener with (-1000, -1000) when the label text changed.
 */
package listeners;

import unnamed.NotchOverlay2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import unnamed.Prefs;

public final class ConfigDismissListener
    implements DialogInterface.OnDismissListener
{

    public final int kind;

    public final AppCompatActivity activity;

    public ConfigDismissListener(AppCompatActivity appcompatactivity, int i)
    {
        kind = i;
        activity = appcompatactivity;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        switch (kind)
        {
        default:
            ConfigsActivity configsactivity = (ConfigsActivity)activity;
            // The label is read before it is rewritten, so the comparison below can tell whether
            // the dismissed dialog changed it.
            String s = configsactivity.animTypeText.getText().toString();
            String s1 = Prefs.get(configsactivity).animType;
            String style;
            // A null animType is treated as NEON, so settings with no stored type show the neon
            // label and the colour row.
            if (s1 != null)
            {
                style = s1;
            } else
            {
                style = "NEON";
            }
            // Only the exact string NEON counts as neon; any other value, such as SHAKE, gets the
            // shake label and hides the colour row.
            if (style.equals("NEON"))
            {
                configsactivity.animTypeText.setText(R.string.neon);
                configsactivity.findViewById(R.id.neon_color).setVisibility(View.VISIBLE);
            } else
            {
                configsactivity.animTypeText.setText(R.string.shake);
                configsactivity.findViewById(R.id.neon_color).setVisibility(View.GONE);
            }
            // The overlay is notified only when the label differs from before, for example NEON
            // becoming SHAKE, and a position listener is registered; an unchanged choice skips the
            // call.
            if (!configsactivity.animTypeText.getText().equals(s) && NotchOverlay2.positionListener != null)
            {
                NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);
                return;
            }
            break;

        case 0: // '\0'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)activity;
            if (Prefs.get(confignotifactivity).useAppIcon)
            {
                confignotifactivity.iconTypeText.setText(R.string.app_icon);
                return;
            } else
            {
                confignotifactivity.iconTypeText.setText(R.string.small_notification_icon);
                return;
            }
        }
    }
}
