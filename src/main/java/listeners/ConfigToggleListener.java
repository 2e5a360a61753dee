/*
 * Switch listener that stores the switch state in the shared Prefs settings and saves them, with
 * kind selecting the setting. Kinds 0 to 3 write callEnabled, musicEnabled, notificationsEnabled
 * or hideInLandscape from the flag. Kind 1 also calls NotchOverlay2.positionListener with (-1000,
 * -1000) when one is set. Kinds 4 and 5 and the default act only when checked: animType becomes
 * NEON, useAppIcon becomes false, or a 30-second preset replaces alwaysVisible.
 */
package listeners;

import app.dialog.BooleanPickerDialog;
import app.dialog.IntervalPickerDialog;
import unnamed.AnimationTypeDialog;
import unnamed.NotchOverlay2;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigCallActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigMusicActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import unnamed.Prefs;

public final class ConfigToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    /**
     * Kinds 0 to 5 have their own cases; every other value, including a negative one, goes to the
     * IntervalPickerDialog branch.
     */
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
            // Each activity case reads Prefs through the activity and saves through the same
            // activity as context.
            Prefs.get(configcallactivity).callEnabled = flag;
            Prefs.save(configcallactivity);
            return;

        case 1: // '\001'
            ConfigMusicActivity configmusicactivity = (ConfigMusicActivity)target;
            Prefs.get(configmusicactivity).musicEnabled = flag;
            Prefs.save(configmusicactivity);
            // Every positionListener call in these listeners passes the same pair (-1000, -1000),
            // whichever setting changed.
            if (NotchOverlay2.positionListener != null)
            {
                NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);
            }
            return;

        case 2: // '\002'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            Prefs.get(confignotifactivity).notificationsEnabled = flag;
            Prefs.save(confignotifactivity);
            return;

        case 3: // '\003'
            ConfigsActivity configsactivity = (ConfigsActivity)target;
            Prefs.get(configsactivity).hideInLandscape = flag;
            Prefs.save(configsactivity);
            return;

        case 4: // '\004'
            AnimationTypeDialog animationtypedialog = (AnimationTypeDialog)target;
            // NEON is also the value ConfigDismissListener uses when animType is null, so choosing
            // it gives the same label as having no stored type.
            if (flag)
            {
                Prefs.get(animationtypedialog.getContext()).animType = "NEON";
                Prefs.save(animationtypedialog.context);
                return;
            } else
            {
                return;
            }

        case 5: // '\005'
            // Like the other dialog cases, this writes only on a true flag.
            BooleanPickerDialog booleanpickerdialog = (BooleanPickerDialog)target;
            if (flag)
            {
                // ConfigMusicToggleListener kind 2 sets useAppIcon back to true on the same dialog.
                Prefs.get(booleanpickerdialog.getContext()).useAppIcon = false;
                Prefs.save(booleanpickerdialog.context);
                return;
            } else
            {
                return;
            }

        default:
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            // Only a true flag writes; a false flag returns and leaves the settings untouched.
            if (flag)
            {
                Prefs.get(intervalpickerdialog.getContext()).alwaysVisible = false;
                // 30000 milliseconds is 30 seconds. alwaysVisible is cleared in the same step.
                Prefs.get(intervalpickerdialog.getContext()).visibilityDuration = 30000;
                Prefs.save(intervalpickerdialog.context);
                return;
            } else
            {
                return;
            }
        }
    }
}
