package app.notch

import android.view.View

/**
 * kind 0 swaps to the pod window, 1 and 2 refresh the playing state, and 3 restores the expanded
 * view. Other kinds also reveal the mini player.
 */
class OverlayRunnable(val overlay: Window2, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Does nothing if either view is gone, so a post that lands after teardown is
                // harmless.
                if (overlay.notchView != null && overlay.podWindow != null) {
                    overlay.showContent(false) // Hide expanded view
                    overlay.podWindow!!.show() // Show pod window
                    overlay.scheduleAutoHide()
                }
            }

            1, 2 -> {
                if (overlay.context != null && overlay.miniPlayer != null) {
                    overlay.showPlayingState()
                }
            }

            3 -> {
                overlay.showContent(true) // Restore expanded view
                overlay.scheduleAutoHide()
            }

            else -> {
                if (overlay.context != null && overlay.miniPlayer != null) {
                    // The mini player is made visible only when mediaState is known.
                    if (overlay.mediaState != null) {
                        overlay.miniPlayer!!.setVisibility(View.VISIBLE)
                    }
                    overlay.showPlayingState()
                }
            }
        }
    }
}
