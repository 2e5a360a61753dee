/*
 * Shows a notification's quick display once the notch has folded its music panel away: the title,
 * or the app's name when there is none, the text, and the large icon or else the small one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public final class QuickReplyRunnable implements Runnable {
    private final NotchOverlay2 notch;
    private final String title;
    private final String appName;
    private final String message;
    private final Drawable largeIcon;
    private final Drawable smallIcon;

    public QuickReplyRunnable(NotchOverlay2 notch, String title, String appName, String message, Drawable largeIcon, Drawable smallIcon) {
        this.notch = notch;
        this.title = title;
        this.appName = appName;
        this.message = message;
        this.largeIcon = largeIcon;
        this.smallIcon = smallIcon;
    }

    @Override
    public void run() {
        notch.showQuickReply(TextUtils.isEmpty(title) ? appName : title, message, largeIcon != null ? largeIcon : smallIcon);
    }
}
