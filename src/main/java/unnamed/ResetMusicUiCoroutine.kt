/*
 * Clears the notch's music display: stops and hides the disc and lottie views, restarts auto-hide,
 * drops stored music info and controller, and refreshes an open notification panel.
 */
package unnamed

import android.view.View

/**
 * Resets music state UI.
 */
internal fun ResetMusicUiCoroutine(
    notch: NotchOverlay2
) {
    notch.disc!!.apply {
        clearAnimation()
        visibility = View.GONE
    }
    notch.lottieView!!.apply {
        cancelAnimation()
        visibility = View.GONE
    }
    notch.startAutoHide()
    notch.apply {
        musicInfo = null
        mediaController = null
        hideMusicPreview()
    }

    if (notch.notifContainer!!.visibility == View.VISIBLE) {
        notch.refreshMusicView()
    }
}
