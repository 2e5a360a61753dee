package unnamed

import android.view.View

/**
 * kind 0 dismisses media, kind 1 opens the media app, and other kinds only hide the preview. A long
 * click does the same as a click.
 */
class OverlayClickListener(val overlay: NotchOverlay2, val kind: Int) : View.OnClickListener, View.OnLongClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                overlay.vibrate()
                overlay.disc!!.clearAnimation()
                overlay.disc!!.setVisibility(View.GONE)
                overlay.lottieView!!.cancelAnimation()
                overlay.lottieView!!.setVisibility(View.GONE)
                overlay.startAutoHide()
                // With mediaController null, TaskRunnable kind 0 skips its playback animation for
                // the dropped session.
                overlay.musicInfo = null
                overlay.mediaController = null
                overlay.hideMusicPreview()
            }

            1 -> overlay.openMediaApp()
            else -> overlay.hideMusicPreview()
        }
    }

    override fun onLongClick(view: View?): Boolean {
        onClick(view)
        return true
    }
}
