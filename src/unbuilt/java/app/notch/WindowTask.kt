/*
 * Runnable whose type picks a step on Window2. Type 0 refreshes the playing state, 1 dismisses the
 * alert and queues follow-up work, 2 stops animations and hides contentView, and any other type
 * calls toggleContent(true, false).
 */
package app.notch

import android.os.Handler
import android.view.View
import app.notch.AlertWindow

class WindowTask(private val window : Window2, private val type : Int) : Runnable {

    // 0 music.
    override fun run() {
        when (type) {
            0 -> {
                // The playing state is refreshed only when both context and miniPlayer exist.
                if (window.context != null && window.miniPlayer != null) {
                    window.showPlayingState();
                }
                return
            }
            1 ->
            {
                // If notchView or alertWindow is null, nothing runs, and neither OverlayRunnable
                // nor auto-hide is scheduled.
                if (window.notchView == null || window.alertWindow == null) return
                window.showContent(false)
                (window.alertWindow as AlertWindow).dismiss()
                // OverlayRunnable type 2 runs 300 ms after the dismiss, and auto-hide is scheduled
                // at once.
                Handler().postDelayed(OverlayRunnable(window, 2), 300)
                window.scheduleAutoHide()
            }
            2 -> {

                // The view with this id may be absent, so its animation is cleared only when it is
                // found.
                if(window.notchView.findViewById<View>(2131362483)!=null) {
                    window.notchView.findViewById<View>(2131362483).clearAnimation()
                }
                window.contentView.clearAnimation();
                window.expandedView.clearAnimation();
                window.contentView.invalidate();
                window.contentView.visibility = View.GONE
            }
            else -> {
                window.toggleContent(true, false)
            }
        }
    }

}
