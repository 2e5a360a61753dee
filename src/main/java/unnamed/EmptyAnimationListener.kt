/*
 * No-op animation listener for callers that must pass an Animation.AnimationListener but need no
 * reaction to any callback.
 */
package unnamed

import android.view.animation.Animation

/** Animation listener that ignores all callbacks */
internal class EmptyAnimationListener : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) = Unit

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationStart(animation: Animation?) = Unit
}
