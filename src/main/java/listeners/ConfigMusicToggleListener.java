/*
 * Switch listener that maps a switch change to one saved Prefs field, picking the field and the
 * target type by kind. Kind 0 stores rotationEnabled on a ConfigMusicActivity and then notifies
 * NotchOverlay2.positionListener if one is set. Kind 1 stores hideDefaultNotifications. Kind 2 and
 * the default write only when checked: kind 2 sets useAppIcon to true on a BooleanPickerDialog,
 * and the default stores a fixed visibility duration on an IntervalPickerDialog.
 */
package listeners;

import app.dialog.BooleanPickerDialog;
import app.dialog.IntervalPickerDialog;
import unnamed.NotchOverlay2;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigMusicActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import unnamed.Prefs;

public final class ConfigMusicToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    /**
     * 0, 1 and 2 have their own cases; any other value treats target as an IntervalPickerDialog.
     */
    public final int kind;

    public final Object target;

    public ConfigMusicToggleListener(Object object, int i)
    {
        kind = i;
        target = object;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        switch (kind)
        {
        case 0: // '\0'
            ConfigMusicActivity configmusicactivity = (ConfigMusicActivity)target;
            Prefs.get(configmusicactivity).rotationEnabled = flag;
            Prefs.save(configmusicactivity);
            // Prefs is saved before the callback check, so the new value is stored even when no
            // listener is set.
            if (NotchOverlay2.positionListener != null)
            {
                NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);
            }
            return;

        case 1: // '\001'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            Prefs.get(confignotifactivity).hideDefaultNotifications = flag;
            Prefs.save(confignotifactivity);
            return;

        case 2: // '\002'
            BooleanPickerDialog booleanpickerdialog = (BooleanPickerDialog)target;
            // A false flag writes nothing and returns.
            if (flag)
            {
                // ConfigDismissListener kind 0 reads useAppIcon to choose its label.
                Prefs.get(booleanpickerdialog.getContext()).useAppIcon = true;
                Prefs.save(booleanpickerdialog.context);
                return;
            } else
            {
                return;
            }

        default:
            // Default branch for every kind other than 0, 1 and 2.
            IntervalPickerDialog intervalpickerdialog = (IntervalPickerDialog)target;
            if (flag)
            {
                Prefs.get(intervalpickerdialog.getContext()).alwaysVisible = false;
                // 10000 milliseconds is ten seconds. alwaysVisible is cleared together with it.
                Prefs.get(intervalpickerdialog.getContext()).visibilityDuration = 10000;
                Prefs.save(intervalpickerdialog.context);
                return;
            } else
            {
                return;
            }
        }
    }
}
