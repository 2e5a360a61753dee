/*
 * Switch listener that saves a boolean setting chosen by kind. Kind 0 writes callTimerEnabled,
 * kind 1 writes navEnabled and kind 2 writes hideOnLockScreen, each copied straight from the
 * switch state and then persisted with Prefs.save. Any other kind treats target as an
 * IntervalPickerDialog and, only when checked, clears alwaysVisible and stores a fixed duration.
 */
package listeners;

import app.dialog.IntervalPickerDialog;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNavActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import unnamed.Prefs;

public final class ConfigNavToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    public final int kind;

    /**
     * Held as Object and cast separately in each case; the cast must match kind, otherwise
     * onCheckedChanged throws ClassCastException.
     */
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
            Prefs.get(configcallactivity).callTimerEnabled = flag;
            Prefs.save(configcallactivity);
            return;

        case 1: // '\001'
            ConfigNavActivity confignavactivity = (ConfigNavActivity)target;
            Prefs.get(confignavactivity).navEnabled = flag;
            Prefs.save(confignavactivity);
            return;

        case 2: // '\002'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            Prefs.get(confignotifactivity).hideOnLockScreen = flag;
            Prefs.save(confignotifactivity);
            return;

        default:
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            // A checked preset replaces both fields together, so choosing a timed option turns off
            // the always-visible mode in the same save.
            if (flag)
            {
                Prefs.get(intervalpickerdialog.getContext()).alwaysVisible = false;
                // 300000 ms is five minutes.
                Prefs.get(intervalpickerdialog.getContext()).visibilityDuration = 300000;
                Prefs.save(intervalpickerdialog.context);
                return;
            } else
            {
                return;
            }
        }
    }
}
