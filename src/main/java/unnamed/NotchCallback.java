/*
 * Links a message popup to the listener that cancels its notification and to the overlay whose
 * state it clears.
 */
package unnamed;

import android.service.notification.NotificationListenerService;

public final class NotchCallback {
    public final NotificationListenerService service;
    public final NotchOverlay2 notch;

    public NotchCallback(NotificationListenerService service, NotchOverlay2 notch) {
        this.service = service;
        this.notch = notch;
    }
}
