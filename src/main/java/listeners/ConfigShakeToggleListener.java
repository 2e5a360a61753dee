/*
 * Switch listener that turns one switch change into one saved Prefs write, with kind choosing both
 * the field and how target is cast. Kinds 0 to 3 copy the switch state into hideDcEnabled,
 * showActions, rModeEnabled or vibrationEnabled on their settings activity. Kind 4 sets animType
 * to SHAKE on an AnimationTypeDialog. The default stores a visibility preset on an
 * IntervalPickerDialog. Both of those last two write only when the switch is checked.
 */
package listeners;

import app.dialog.IntervalPickerDialog;
import unnamed.AnimationTypeDialog;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigRModeActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import unnamed.Prefs;

public final class ConfigShakeToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final int kind;

    /**
     * Serves four activity types and two dialog types; nothing checks it against kind until the
     * cast in onCheckedChanged.
     */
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
            // The activity cases write the flag whether it is true or false, unlike the dialog
            // cases further down.
            ConfigCallActivity configcallactivity = (ConfigCallActivity)target;
            Prefs.get(configcallactivity).hideDcEnabled = flag;
            Prefs.save(configcallactivity);
            return;

        case 1: // '\001'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            Prefs.get(confignotifactivity).showActions = flag;
            Prefs.save(confignotifactivity);
            return;

        case 2: // '\002'
            ConfigRModeActivity configrmodeactivity = (ConfigRModeActivity)target;
            Prefs.get(configrmodeactivity).rModeEnabled = flag;
            Prefs.save(configrmodeactivity);
            return;

        case 3: // '\003'
            ConfigsActivity configsactivity = (ConfigsActivity)target;
            Prefs.get(configsactivity).vibrationEnabled = flag;
            Prefs.save(configsactivity);
            return;

        case 4: // '\004'
            AnimationTypeDialog animationtypedialog = (AnimationTypeDialog)target;
            // SHAKE is not NEON, so ConfigDismissListener shows the shake label and hides the neon
            // colour row for it.
            if (flag)
            {
                Prefs.get(animationtypedialog.getContext()).animType = "SHAKE";
                Prefs.save(animationtypedialog.context);
                return;
            } else
            {
                return;
            }

        default:
            // Reached by every kind other than 0 to 4.
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            if (flag)
            {
                Prefs.get(intervalpickerdialog.getContext()).alwaysVisible = false;
                // 60000 milliseconds is one minute. alwaysVisible is cleared together with it.
                Prefs.get(intervalpickerdialog.getContext()).visibilityDuration = 60000;
                Prefs.save(intervalpickerdialog.context);
                return;
            } else
            {
                return;
            }
        }
    }
}
