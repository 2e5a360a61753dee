package listeners;

import app.dialog.IntervalPickerDialog;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNavActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import com.zipoapps.premiumhelper.util.p_2;

/**
 * Kinds 0 to 2 expect the matching activity; any other kind expects an IntervalPickerDialog. A
 * mismatched target throws ClassCastException.
 */
public final class ConfigNavToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final int kind;

    public final Object target;

    public ConfigNavToggleListener(Object object, int i)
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
            p_2.m(configcallactivity).callFeature = flag;
            p_2.x(configcallactivity);
            return;

        case 1: // '\001'
            ConfigNavActivity confignavactivity = (ConfigNavActivity)target;
            int j = ConfigNavActivity.DEFAULT_VALUE;
            confignavactivity.getClass();
            p_2.m(confignavactivity).navSetting = flag;
            p_2.x(confignavactivity);
            return;

        case 2: // '\002'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            int k = ConfigNotifActivity.DEFAULT_VALUE;
            confignotifactivity.getClass();
            p_2.m(confignotifactivity).notifFeature = flag;
            p_2.x(confignotifactivity);
            return;

        default:
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            // Only checking writes a value; unchecking is a no-op.
            if (flag)
            {
                p_2.m(intervalpickerdialog.getContext()).unlimited = false;
                // 0x493e0 is 300000, which is five minutes in milliseconds.
                p_2.m(intervalpickerdialog.getContext()).intervalMillis = 0x493e0L;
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
