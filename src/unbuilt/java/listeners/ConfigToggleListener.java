package listeners;

import app.dialog.BooleanPickerDialog;
import app.dialog.IntervalPickerDialog;
import app.dialog.ThemePickerDialog;
import app.notch.Window2;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigMusicActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import com.zipoapps.premiumhelper.util.p_2;

/**
 * kind picks both the target's type and the setting written, so target must match its kind or the
 * cast throws ClassCastException. Any kind outside 0 to 5 expects an IntervalPickerDialog.
 */
public final class ConfigToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final int kind;

    public final Object target;

    public ConfigToggleListener(Object object, int i)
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
            p_2.m(configcallactivity).callSetting = flag;
            p_2.x(configcallactivity);
            return;

        case 1: // '\001'
            ConfigMusicActivity configmusicactivity = (ConfigMusicActivity)target;
            int j = ConfigMusicActivity.DEFAULT_VALUE;
            p_2.m(configmusicactivity).musicSetting = flag;
            p_2.x(configmusicactivity);
            // positionListener is static and may be unset, so it is checked first. It receives
            // -1000, -1000.
            if (Window2.positionListener != null)
            {
                Window2.positionListener.onPositionChanged(-1000, -1000);
            }
            return;

        case 2: // '\002'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            int k = ConfigNotifActivity.DEFAULT_VALUE;
            // getClass() has no effect beyond throwing NullPointerException when target is null.
            confignotifactivity.getClass();
            p_2.m(confignotifactivity).notifSetting = flag;
            p_2.x(confignotifactivity);
            return;

        case 3: // '\003'
            ConfigsActivity configsactivity = (ConfigsActivity)target;
            int l = ConfigsActivity.DEFAULT_VALUE;
            configsactivity.getClass();
            p_2.m(configsactivity).generalSetting = flag;
            p_2.x(configsactivity);
            return;

        case 4: // '\004'
            ThemePickerDialog themepickerdialog = (ThemePickerDialog)target;
            // Only checking writes a value; unchecking leaves the stored settings unchanged.
            if (flag)
            {
                p_2.m(themepickerdialog.getContext()).style = "NEON";
                p_2.x(themepickerdialog.context);
                return;
            } else
            {
                themepickerdialog.getClass();
                return;
            }

        case 5: // '\005'
            BooleanPickerDialog booleanpickerdialog = (BooleanPickerDialog)target;
            if (flag)
            {
                // ConfigMusicToggleListener kind 2 sets notifMode back to true on the same dialog.
                p_2.m(booleanpickerdialog.getContext()).notifMode = false;
                p_2.x(booleanpickerdialog.context);
                return;
            } else
            {
                booleanpickerdialog.getClass();
                return;
            }

        default:
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            if (flag)
            {
                p_2.m(intervalpickerdialog.getContext()).unlimited = false;
                // 30000 milliseconds is 30 seconds. unlimited is cleared in the same step.
                p_2.m(intervalpickerdialog.getContext()).intervalMillis = 30000L;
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
