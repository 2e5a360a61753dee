/*
 * Runs one of two deferred overlay tasks chosen by kind. Kind 0 hides the idle overlay once enough
 * time has passed since the last touch, and slides the disc down while media plays with rotation
 * enabled. Kind 1 posts hideIdle to the expanded view's message queue. The two-argument
 * constructor always builds kind 1.
 */
package unnamed

import android.content.Context
import android.media.session.PlaybackState
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.brasavel.dynamic.notch.R

class TaskRunnable : Runnable {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(target: NotchOverlay2?, argument: Context?) {
        kind = 1
        this.argument = argument
        this.target = target
    }

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> {
                val window: NotchOverlay2 = target as NotchOverlay2
                val context: Context = argument as Context

                // Acts only when now is later than lastTouchTime + pollInterval - 500 ms. Example:
                // with a pollInterval of 3000, hideIdle runs only after touch time + 2500, so a
                // recent touch makes this run do nothing.
                if (System.currentTimeMillis() > window.lastTouchTime + window.pollInterval - 500) {
                    window.hideIdle()

                    if (window.mediaController != null && window.mediaController!!.getPlaybackState() != null) {
                        val state: PlaybackState? = window.mediaController!!.getPlaybackState()!!
                        // The disc slides down only while playback is STATE_PLAYING and the disc
                        // rotates. The secondary disc also slides only when it is visible.
                        if (state!!.getState() == PlaybackState.STATE_PLAYING && Prefs.get(context).rotationEnabled) {
                            val anim: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_soft)
                            window.disc!!.startAnimation(anim)
                            if (window.notchSecView!!.getVisibility() == View.VISIBLE) {
                                val anim2: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_soft)
                                window.notchSecView!!.startAnimation(anim2)
                            }
                        }
                    }
                }
            }

            1 -> {
                val context2: Context? = argument as Context?
                val window2: NotchOverlay2 = target as NotchOverlay2
                // Does nothing without a context or an expanded view, and post defers hideIdle to
                // that view's UI thread queue.
                if (context2 != null && window2.expandedView != null) {
                    window2.expandedView!!.post { window2.hideIdle() }
                }
            }

        }
    }
}
