/*
 * Switch listener that stores one Prefs field and saves, branching on kind. Kinds 0 and 1 copy the
 * switch state into jackEnabled or quickDisplay. Kind 1 also calls NotchOverlay2.positionListener
 * with (-1000, -1000) when one is registered. Kind 2 and the default act only when the switch
 * turns on, setting longClick or alwaysVisible to true through a picker dialog's context.
 */
package listeners;

import app.dialog.IntervalPickerDialog;
import app.dialog.OptionPickerDialog;
import unnamed.NotchOverlay2;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigJackActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import unnamed.Prefs;

public final class ConfigJackToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    /**
     * Selects the branch; every value above 2 falls to the IntervalPickerDialog branch, so the
     * caller must pass a target of the type that matches kind.
     */
    public final int kind;

    public final Object target;

    public ConfigJackToggleListener(Object object, int i)
    {
        kind = i;
        target = object;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        switch (kind)
        {
        case 0: // '\0'
            ConfigJackActivity configjackactivity = (ConfigJackActivity)target;
            Prefs.get(configjackactivity).jackEnabled = flag;
            Prefs.save(configjackactivity);
            return;

        case 1: // '\001'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            Prefs.get(confignotifactivity).quickDisplay = flag;
            Prefs.save(confignotifactivity);
            // positionListener is a static field that may be null; the call is then skipped, and
            // the setting has already been saved before this check.
            if (NotchOverlay2.positionListener != null)
            {
                NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);
            }
            return;

        case 2: // '\002'
            OptionPickerDialog optionpickerdialog = (OptionPickerDialog)target;
            // Only the checked transition writes; unchecking this option leaves longClick as it
            // was.
            if (flag)
            {
                // ConfigCallToggleListener kind 1 sets longClick back to false on the same dialog.
                Prefs.get(optionpickerdialog.getContext()).longClick = true;
                Prefs.save(optionpickerdialog.context);
                return;
            } else
            {
                return;
            }

        default:
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            if (flag)
            {
                // Sets alwaysVisible only; visibilityDuration keeps whatever value it already had.
                Prefs.get(intervalpickerdialog.getContext()).alwaysVisible = true;
                Prefs.save(intervalpickerdialog.context);
                return;
            } else
            {
                return;
            }
        }
    }
}
