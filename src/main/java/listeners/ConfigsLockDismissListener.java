/*
 * Dismiss listener that sets a ConfigsActivity's click-type label from the saved longClick
 * setting. It calls NotchOverlay2.positionListener with (-1000, -1000) when that setting now
 * differs from the value captured at construction.
 */
package listeners;

import unnamed.NotchOverlay2;

import android.content.DialogInterface;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;
import unnamed.Prefs;

public final class ConfigsLockDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    public final ConfigsActivity activity;

    /**
     * The long-click setting when the listener was created.
     */
    public final boolean wasLongClick;

    public ConfigsLockDismissListener(ConfigsActivity configsactivity, boolean flag)
    {
        activity = configsactivity;
        // Compared with Prefs on dismiss: for example, false stored here and true read then counts
        // as a change and triggers the callback.
        wasLongClick = flag;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        // Prefs is read again rather than cached, so the label reflects what is stored at dismiss
        // time.
        if (Prefs.get(activity).longClick)
        {
            activity.clickTypeText.setText(R.string.long_click);
        } else
        {
            activity.clickTypeText.setText(R.string.normal_click);
        }
        // Notifies only when longClick now differs from wasLongClick and a listener is set.
        if (Prefs.get(activity).longClick != wasLongClick && NotchOverlay2.positionListener != null)
        {
            NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);
            return;
        }
    }
}
