/*
 * A long press on the notch's notification when a tap opens it: takes the notification off the
 * notch.
 */
package unnamed;

import android.service.notification.StatusBarNotification;
import android.view.View;

public final class NotifLongPressHandler implements View.OnLongClickListener {
    private final StatusBarNotification sbn;
    private final NotchOverlay2 notch;

    public NotifLongPressHandler(StatusBarNotification sbn, NotchOverlay2 notch) {
        this.sbn = sbn;
        this.notch = notch;
    }

    @Override
    public boolean onLongClick(View view) {
        notch.vibrate();
        notch.clearNotification();
        return true;
    }
}
