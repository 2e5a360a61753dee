package app.notch

import android.view.View
import app.helper.LockScreenHelper

/**
 * kind 0 dismisses media, kind 1 opens the media app, and other kinds only hide the preview.
 */
class OverlayClickListener(val overlay: Window2, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                LockScreenHelper.vibrate(overlay.context)
                overlay.iconView!!.clearAnimation()
                overlay.iconView!!.setVisibility(View.GONE)
                overlay.animationView!!.l()
                overlay.animationView!!.setVisibility(View.GONE)
                overlay.scheduleAutoHide()
                // With mediaController null, TaskRunnable kind 0 skips its playback animation for
                // the dropped session.
                overlay.mediaInfo = null
                overlay.mediaController = null
                overlay.hideMusicPreview()
            }

            1 -> overlay.openMediaApp()
            else -> overlay.hideMusicPreview()
        }
    }
}
