package listeners;

import app.dialog.IntervalPickerDialog;
import app.dialog.ThemePickerDialog;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigRModeActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import com.zipoapps.premiumhelper.util.p_2;

/**
 * kind picks the target's type and the setting written, so a mismatched target throws
 * ClassCastException. Kinds above 4 expect an IntervalPickerDialog.
 */
public final class ConfigShakeToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final int kind;

    public final Object target;

    public ConfigShakeToggleListener(Object object, int i)
    {
        kind = i;
        target = object;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        switch (kind)
        {
        case 0: // '\0'
            ConfigCallActivity configcallactivity = (ConfigCallActivity)target;
            int i = ConfigCallActivity.DEFAULT_VALUE;
            configcallactivity.getClass();
            p_2.m(configcallactivity).callOption = flag;
            p_2.x(configcallactivity);
            return;

        case 1: // '\001'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            int j = ConfigNotifActivity.DEFAULT_VALUE;
            confignotifactivity.getClass();
            p_2.m(confignotifactivity).notifOption = flag;
            p_2.x(confignotifactivity);
            return;

        case 2: // '\002'
            ConfigRModeActivity configrmodeactivity = (ConfigRModeActivity)target;
            int k = ConfigRModeActivity.DEFAULT_VALUE;
            configrmodeactivity.getClass();
            p_2.m(configrmodeactivity).rModeSetting = flag;
            return;

        case 3: // '\003'
            ConfigsActivity configsactivity = (ConfigsActivity)target;
            int l = ConfigsActivity.DEFAULT_VALUE;
            configsactivity.getClass();
            p_2.m(configsactivity).generalOption = flag;
            p_2.x(configsactivity);
            return;

        case 4: // '\004'
            ThemePickerDialog themepickerdialog = (ThemePickerDialog)target;
            // Only checking writes a value; unchecking changes nothing.
            if (flag)
            {
                // ConfigToggleListener kind 4 writes "NEON" on the same dialog.
                // ConfigDismissListener treats any style other than "NEON" as the other mode.
                p_2.m(themepickerdialog.getContext()).style = "SHAKE";
                p_2.x(themepickerdialog.context);
                return;
            } else
            {
                themepickerdialog.getClass();
                return;
            }

        default:
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            if (flag)
            {
                p_2.m(intervalpickerdialog.getContext()).unlimited = false;
                // 60000 milliseconds is one minute. unlimited is cleared together with it.
                p_2.m(intervalpickerdialog.getContext()).intervalMillis = 60000L;
                p_2.x(intervalpickerdialog.context);
                return;
            } else
            {
                intervalpickerdialog.getClass();
                return;
            }
        }
    }
}
