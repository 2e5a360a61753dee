package listeners;

import app.dialog.IntervalPickerDialog;
import app.dialog.OptionPickerDialog;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import com.zipoapps.premiumhelper.util.p_2;

/**
 * Kind 0 expects a ConfigsActivity and kind 1 expects an OptionPickerDialog. Any other kind
 * expects an IntervalPickerDialog.
 */
public final class ConfigCallToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final int kind;

    public final Object target;

    public ConfigCallToggleListener(Object object, int i)
    {
        kind = i;
        target = object;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        switch (kind)
        {
        case 0: // '\0'
            ConfigsActivity configsactivity = (ConfigsActivity)target;
            int i = ConfigsActivity.DEFAULT_VALUE;
            configsactivity.getClass();
            p_2.m(configsactivity).generalFeature = flag;
            p_2.x(configsactivity);
            return;

        case 1: // '\001'
            OptionPickerDialog optionpickerdialog = (OptionPickerDialog)target;
            // Only checking writes a value; unchecking changes nothing.
            if (flag)
            {
                p_2.m(optionpickerdialog.getContext()).locked = false;
                p_2.x(optionpickerdialog.context);
                return;
            } else
            {
                optionpickerdialog.getClass();
                return;
            }

        default:
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            if (flag)
            {
                p_2.m(intervalpickerdialog.getContext()).unlimited = false;
                // 0x927c0 is 600000, which is ten minutes in milliseconds.
                p_2.m(intervalpickerdialog.getContext()).intervalMillis = 0x927c0L;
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
