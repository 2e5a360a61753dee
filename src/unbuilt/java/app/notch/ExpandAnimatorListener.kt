/*
 * When the animation ends, posts WindowTask type 2 to notchView, which stops the animations and
 * hides contentView. Start, cancel and repeat do nothing.
 */
package app.notch

import android.animation.Animator

class ExpandAnimatorListener(private val window : Window2) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

        this.window.notchView.post(
            WindowTask(
                window,
                2
            )
        )
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
