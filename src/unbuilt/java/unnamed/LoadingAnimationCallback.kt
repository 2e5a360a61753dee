/*
 * Prepares and plays the loading screen's entrance when a startup screen is shown. It sizes the
 * loading image to a square, then fades in the text over 500 ms and afterwards the progress bar
 * over 300 ms. The animator set is tied to the lifecycle's ON_STOP event. invoke forwards events
 * to the yads dispatcher, and target is cast to the needed type on each call.
 */
package unnamed

import android.animation.AnimatorSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

class LoadingAnimationCallback(val target: Any) : StartupScreen.ShownListener, yads.ValueListener {

    override fun onShown(screen: ShownScreen) {
        with(target as LoadingViewState) {
            val view = screen.content.rootView()
            // A root view that is not laid out yet, with width and height 0, leaves the image size
            // unchanged; a 1080 by 1920 view gives a 1920 by 1920 image.
            val containerTargetSize = maxOf(view.width, view.height).takeIf { it > 0 }

            if (containerTargetSize != null) {
                val imageView = loadingImageView.value
                val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = containerTargetSize
                layoutParams.height = containerTargetSize
                imageView.layoutParams = layoutParams
            }

            val textAnim = AnimatorHelpers.alphaAnimator(loadingTextView.value, 0.0f, 1.0f).apply {
                duration = 500L
                interpolator = AccelerateDecelerateInterpolator()
            }

            val progressAnim = AnimatorHelpers.alphaAnimator(loadingProgressBar.value, 0.0f, 1.0f).apply {
                duration = 300L
                interpolator = AccelerateDecelerateInterpolator()
            }

            AnimatorSet().apply {
                playSequentially(textAnim, progressAnim)

                addListener(LoadingViewState.AnimationListener(screen, this@with))

                AnimatorHelpers.bindToLifecycle(this, lifecycleOwner.lifecycle, AppLifecycle.Event.ON_STOP)

                start()
            }
        }
    }

    override fun invoke(value: Any?) {
        // Both arguments are cast, so a target or value of another type throws.
        yads.ValueDispatcher.dispatch(target as yads.ValueTarget, value as yads.ValueEvent)
    }
}
