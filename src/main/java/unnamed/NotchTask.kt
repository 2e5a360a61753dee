package unnamed

import android.view.View

/**
 * kind 0 swaps to the pod window, 1 and 2 refresh the playing state, and 3 restores the expanded
 * view. Other kinds also reveal the notification row.
 */
class NotchTask(val overlay: NotchOverlay2, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Does nothing if either view is gone, so a post that lands after teardown is
                // harmless.
                if (overlay.mainView != null && overlay.podView != null) {
                    overlay.showNotch(false) // Hide expanded view
                    overlay.showPod() // Show pod window
                    overlay.startAutoHide()
                }
            }

            1, 2 -> {
                if (overlay.appContext != null && overlay.notifContainer != null) {
                    overlay.refreshMusicView()
                }
            }

            3 -> {
                overlay.showNotch(true) // Restore expanded view
                overlay.startAutoHide()
            }

            else -> {
                if (overlay.appContext != null && overlay.notifContainer != null) {
                    // The notification row is made visible only when notifInfo is known.
                    if (overlay.notifInfo != null) {
                        overlay.notifContainer!!.setVisibility(View.VISIBLE)
                    }
                    overlay.refreshMusicView()
                }
            }
        }
    }
}
