/*
 * Switch listener that writes one setting into the shared Prefs object and then saves it, with
 * kind choosing both the target type and the field. Kind 0 copies the switch state into centered
 * on a ConfigsActivity. Every other kind acts only when the switch turns on: kind 1 clears
 * longClick on an OptionPickerDialog, and the default clears alwaysVisible and stores a fixed
 * duration on an IntervalPickerDialog.
 */
package listeners;

import app.dialog.IntervalPickerDialog;
import app.dialog.OptionPickerDialog;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import unnamed.Prefs;

public final class ConfigCallToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    /**
     * Set once at construction and decides how target is cast; 0 and 1 have their own cases and
     * every other value takes the default branch.
     */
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
            Prefs.get(configsactivity).centered = flag;
            Prefs.save(configsactivity);
            return;

        case 1: // '\001'
            OptionPickerDialog optionpickerdialog = (OptionPickerDialog)target;
            // Only a true flag writes anything; a false flag returns with longClick unchanged.
            if (flag)
            {
                Prefs.get(optionpickerdialog.getContext()).longClick = false;
                Prefs.save(optionpickerdialog.context);
                return;
            } else
            {
                return;
            }

        default:
            // Any kind other than 0 or 1 reaches this cast, so target must be an
            // IntervalPickerDialog or a ClassCastException is thrown.
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            if (flag)
            {
                Prefs.get(intervalpickerdialog.getContext()).alwaysVisible = false;
                // 600000 ms is ten minutes.
                Prefs.get(intervalpickerdialog.getContext()).visibilityDuration = 600000;
                Prefs.save(intervalpickerdialog.context);
                return;
            } else
            {
                return;
            }
        }
    }
}
