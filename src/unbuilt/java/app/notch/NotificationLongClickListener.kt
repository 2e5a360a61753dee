package app.notch

import android.app.KeyguardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RemoteViews
import app.util.LockScreenHelper
import com.brasavel.dynamic.notch.services.NotificationListener
import com.zipoapps.premiumhelper.util.p_2

/**
 *
 * Long click on a notification shows it as a message,
 * unless the device is locked and locking is respected.
 *
 */
class NotificationLongClickListener(
    private val window: Window2,
    private val listener: NotificationListener,
    private val sbn: StatusBarNotification,
    private val title: String,
    private val text: String,
    private val subtext: String,
    private val icon: Drawable,
    private val message_icon: Drawable,
    private val contentView: RemoteViews
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // With this option on, a locked device gets a LockScreenHelper notice and a shaken
        // expanded view, and the long click is refused.
        if (p_2.m(window.context).r) {
            val km = window.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (km.isDeviceLocked || km.isKeyguardLocked) {
                LockScreenHelper.notifyLocked(window.context)
                val shake = AnimationUtils.loadAnimation(window.context, 2130772019)
                window.expandedView.startAnimation(shake)
                return false
            }
        }
        // When postIfVisible returns false, the MessageRunnable was not scheduled, so the message
        // is shown immediately instead.
        if (!window.postIfVisible(
                MessageRunnable(
                    window, listener,
                    sbn, title, text, subtext, icon, message_icon, contentView
                ), 350
            )
        ) {
            (window.showMessage(
                listener,
                false,
                sbn, title, text, subtext, icon, message_icon, contentView
            ))
        }
        // Returning true consumes the event, so no regular click follows.
        return true
    }

}
