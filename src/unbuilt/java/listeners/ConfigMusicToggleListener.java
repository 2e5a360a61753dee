package listeners;

import app.dialog.BooleanPickerDialog;
import app.dialog.IntervalPickerDialog;
import app.notch.Window2;

import android.widget.CompoundButton;

import com.brasavel.dynamic.notch.activities.configs.ConfigMusicActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigNotifActivity;
import com.zipoapps.premiumhelper.util.p_2;

/**
 * Kinds 0 and 1 expect activities and kind 2 expects a BooleanPickerDialog. Any other kind expects
 * an IntervalPickerDialog.
 */
public final class ConfigMusicToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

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
            int i = ConfigMusicActivity.DEFAULT_VALUE;
            p_2.m(configmusicactivity).musicOption = flag;
            p_2.x(configmusicactivity);
            // The static listener may be unset, so it is checked before being told -1000, -1000.
            if (Window2.positionListener != null)
            {
                Window2.positionListener.onPositionChanged(-1000, -1000);
            }
            return;

        case 1: // '\001'
            ConfigNotifActivity confignotifactivity = (ConfigNotifActivity)target;
            int j = ConfigNotifActivity.DEFAULT_VALUE;
            confignotifactivity.getClass();
            p_2.m(confignotifactivity).notifExtra = flag;
            p_2.x(confignotifactivity);
            return;

        case 2: // '\002'
            BooleanPickerDialog booleanpickerdialog = (BooleanPickerDialog)target;
            if (flag)
            {
                // ConfigDismissListener kind 0 reads notifMode to choose its label.
                p_2.m(booleanpickerdialog.getContext()).notifMode = true;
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
                // 10000 milliseconds is ten seconds. unlimited is cleared together with it.
                p_2.m(intervalpickerdialog.getContext()).intervalMillis = 10000L;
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
