/*
 * Finishes view animations on the overlay. Kind 0 clears the content view's animation, shows it
 * and redraws it. Any other kind stops the music controls and album art animations and hides the
 * controls.
 */
package app.notch

import android.view.View

class AnimationRunnable(val overlay: Window2, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                overlay.contentView!!.clearAnimation()
                overlay.contentView!!.setVisibility(View.VISIBLE)
                overlay.contentView!!.invalidate()
            }
            else -> {
                overlay.musicControls!!.clearAnimation()
                overlay.albumArt!!.clearAnimation()
                overlay.musicControls!!.setVisibility(View.GONE)
            }
        }
    }
}
