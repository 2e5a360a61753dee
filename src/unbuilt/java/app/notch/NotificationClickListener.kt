package app.notch

import android.app.KeyguardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RemoteViews
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.services.NotificationListener
import com.zipoapps.premiumhelper.util.p_2
import app.helper.LockScreenHelper

/**
 * Click handler for one notification row; it keeps every field needed to show that notification's
 * message later.
 */
class NotificationClickListener(val owner: Window2, val listener: NotificationListener, val statusBarNotification: StatusBarNotification?, val packageName: String?, val title: String?, val text: String?, val appIcon: Drawable?, val largeIcon: Drawable?, val remoteViews: RemoteViews?) : View.OnClickListener {
    override fun onClick(view: View) {
        // When flag r is set and the device is locked, the tap only vibrates and shakes the
        // expanded view; the message is not opened.
        if (p_2.m(owner.context).r) {
            val keyguard: KeyguardManager = owner.context!!.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (keyguard.isDeviceLocked || keyguard.isKeyguardLocked) {
                LockScreenHelper.vibrate(owner.context)
                val shake: Animation = AnimationUtils.loadAnimation(owner.context, R.anim.shake_dialog)
                owner.expandedView!!.startAnimation(shake)
                return
            }
        }

        // If postIfVisible returns false, the same message is shown at once; otherwise
        // ShowMessageTask is handed over with a 350 ms delay.
        if (!owner.postIfVisible(
                ShowMessageTask(owner, listener, statusBarNotification, packageName, title, text, appIcon, largeIcon, remoteViews),
                350
            )
        ) {
            owner.showMessage(
                listener, false, statusBarNotification, packageName, title, text, appIcon, largeIcon, remoteViews
            )
        }
    }
}
