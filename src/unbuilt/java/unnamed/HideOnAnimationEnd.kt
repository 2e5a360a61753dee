/*
 * Animation listener that, once an animation finishes, clears it from the given view and sets the
 * view to GONE, taking it out of layout.
 */
package unnamed

import android.view.View
import android.view.animation.Animation

/**
 * Encapsulates the code to hide the specified [view] when the animation ends
 */
internal class HideOnAnimationEnd(private val view: View) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        view.clearAnimation()
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationStart(animation: Animation?) = Unit
}
