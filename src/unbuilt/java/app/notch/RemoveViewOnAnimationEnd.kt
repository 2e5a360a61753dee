/*
 * When the animation ends, shows contentView again and removes callView from the window manager
 * after clearing its animation. A failed removal, such as a view that is not attached, is only
 * logged.
 */
package app.notch

import android.view.View
import android.view.animation.Animation

/**
 *
 * Animation listener
 *
 */
class RemoveViewOnAnimationEnd(private val window : Window2) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        window.contentView.visibility = View.VISIBLE
        window.callView.clearAnimation()
        try{
            window.windowManager.removeView(window.callView)
        }
        catch (e : Exception){
            e.printStackTrace()
        }

    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
