/*
 * A tap on the notch's notification when long press opens it: opens the notification's content.
 */
package unnamed;

import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;
import android.view.View;

public final class NotifClickAction implements View.OnClickListener {
    private final StatusBarNotification sbn;
    private final NotchOverlay2 notch;

    public NotifClickAction(StatusBarNotification sbn, NotchOverlay2 notch) {
        this.sbn = sbn;
        this.notch = notch;
    }

    @Override
    public void onClick(View view) {
        // When lockedOut is true, the tap only vibrates and returns early, so the content is not
        // sent and the notification stays on the notch.
        if (notch.lockedOut()) {
            notch.vibrate();
            return;
        }
        PendingIntent content = sbn.getNotification().contentIntent;
        // A canceled intent is swallowed here so that the clear below still runs.
        try {
            if (content != null) {
                content.send();
            }
        } catch (PendingIntent.CanceledException ignored) {
        }
        // Runs whether the content was sent, null or canceled.
        notch.clearNotification();
    }
}
