package unnamed

import android.graphics.drawable.Drawable
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RemoteViews
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.services.NotificationListener

/**
 *
 * Long click on a notification shows it as a message,
 * unless the device is locked and locking is respected.
 *
 */
class NotifLongPressAction(
    private val window: NotchOverlay2,
    private val listener: NotificationListener,
    private val sbn: StatusBarNotification,
    private val appName: String?,
    private val title: String?,
    private val text: String?,
    private val smallIcon: Drawable?,
    private val largeIcon: Drawable?,
    private val contentView: RemoteViews?
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // With notifications hidden on the lock screen, a locked device gets a vibration and a
        // shaken notch, and the long click is refused.
        if (window.lockedOut()) {
            window.vibrate()
            val shake = AnimationUtils.loadAnimation(window.appContext, R.anim.shake)
            window.expandedView!!.startAnimation(shake)
            return false
        }
        // When hideThenRun returns false, nothing was scheduled, so the message is shown
        // immediately instead.
        if (!window.hideThenRun {
                window.showMessage(listener, sbn, appName, title, text, smallIcon, largeIcon, contentView)
            }
        ) {
            (window.showMessage(
                listener,
                sbn, appName, title, text, smallIcon, largeIcon, contentView
            ))
        }
        // Returning true consumes the event, so no regular click follows.
        return true
    }

}
