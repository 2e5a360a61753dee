/*
 * When an animation ends, removes it from the given view and sets the view to GONE, so the view
 * stays hidden afterwards.
 */
package app.notch

import android.view.View
import android.view.animation.Animation

class ViewHideListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        // The animation is cleared before hiding the view so that it cannot leave the view
        // visible.
        view.clearAnimation()
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
