package unnamed

import android.graphics.drawable.Drawable
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RemoteViews
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.services.NotificationListener

/**
 * Click handler for one notification row; it keeps every field needed to show that notification's
 * message later.
 */
class NotifClickHandler(val owner: NotchOverlay2, val listener: NotificationListener, val statusBarNotification: StatusBarNotification?, val appName: String?, val title: String?, val text: String?, val smallIcon: Drawable?, val largeIcon: Drawable?, val remoteViews: RemoteViews?) : View.OnClickListener {
    override fun onClick(view: View) {
        // When notifications are hidden on the lock screen and the device is locked, the tap only
        // vibrates and shakes the notch; the message is not opened.
        if (owner.lockedOut()) {
            owner.vibrate()
            owner.expandedView!!.startAnimation(AnimationUtils.loadAnimation(owner.appContext, R.anim.shake))
            return
        }

        // If hideThenRun returns false, the same message is shown at once; otherwise it is shown
        // once the notch has folded its panel away.
        if (!owner.hideThenRun {
                owner.showMessage(listener, statusBarNotification!!, appName, title, text, smallIcon, largeIcon, remoteViews)
            }
        ) {
            owner.showMessage(
                listener, statusBarNotification!!, appName, title, text, smallIcon, largeIcon, remoteViews
            )
        }
    }
}
