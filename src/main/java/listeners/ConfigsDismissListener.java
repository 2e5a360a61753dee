/*
 * Dismiss listener for a ConfigsActivity dialog that re-renders the visibility label through
 * updateVisibilityText. It calls NotchOverlay2.positionListener with (-1000, -1000) only when that
 * label's text changed.
 */
package listeners;

import unnamed.NotchOverlay2;

import android.content.DialogInterface;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;

public final class ConfigsDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    /**
     * Supplies visibilityText and updateVisibilityText on dismiss; it is fixed for the listener's
     * lifetime.
     */
    public final ConfigsActivity activity;

    public ConfigsDismissListener(ConfigsActivity configsactivity)
    {
        activity = configsactivity;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        // The text is captured before updateVisibilityText, so positionListener is told only when
        // the text actually differs afterwards.
        String s = activity.visibilityText.getText().toString();
        activity.updateVisibilityText();
        if (!activity.visibilityText.getText().equals(s) && NotchOverlay2.positionListener != null)
        {
            NotchOverlay2.positionListener.onPositionChanged(-1000, -1000);
            return;
        }
    }
}
