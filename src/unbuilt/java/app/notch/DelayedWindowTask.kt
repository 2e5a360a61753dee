package app.notch

import android.view.View
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.notch2.BannerWindow
import com.zipoapps.premiumhelper.util.p_2

/**
 *
 * TASK FOR DELAYED PERFORM.
 *
 */
class DelayedWindowTask(private val window : Window2, private val type : Int) : Runnable {

    override fun run() {

        // 0 hides the ringer indicator, 2 shrinks the music controls, 1 and 3 show the music
        // preview, and any other value dismisses the banner.
        when(type){
            0, 1, 2, 3 -> {
                when (type) {
                    0 -> {
                        // Hide the ringer mode indicator
                        if (window.ringerChanged) {
                            window.ringerChanged = false
                        } else {
                            val iconView = window.notchView.findViewById<ImageView>(2131362393)
                            val textView = window.notchView.findViewById<TextView>(2131362500)
                            // Fades to 0.2 alpha in 100 ms before ClearViewRunnable gets the icon
                            // and text views.
                            window.notchView.findViewById<View>(2131362073).animate().alpha(0.2f)
                                .setDuration(100).withEndAction(ClearViewRunnable(window, iconView, textView, 0))
                                .start()
                            window.scheduleAutoHide()
                            window.ringerChanged = false
                        }
                    }
                    2 -> {
                        // Shrink the music controls away
                        val width = window.musicControls.width
                        // Collapses to zero scale while sliding left by its own width over 300 ms.
                        // AnimationRunnable type 1 runs at the end.
                        window.musicControls.animate().scaleYBy(1f).scaleXBy(1f).scaleX(0f).scaleY(0f)
                            .translationXBy(0f).translationX(-width.toFloat()).setDuration(300)
                            .withEndAction(AnimationRunnable(window, 1))
                            .setInterpolator(AnticipateInterpolator()).start()
                        // If the layout update throws, setupViews rebuilds the views and the same
                        // move is tried once more, outside the try.
                        try {
                            if (p_2.m(window.context).y) {
                                window.notchParams.x = window.positionX
                                window.windowManager.updateViewLayout(window.notchView, window.notchParams)
                            }
                        } catch (e: Exception) {
                            window.setupViews(window.context)
                            if (p_2.m(window.context).y) {
                                window.notchParams.x = window.positionX
                                window.windowManager.updateViewLayout(window.notchView, window.notchParams)
                            }
                        }
                    }
                    1, 3 -> {
                        window.showMusicPreview()
                    }

                }
            }
            else -> // banner
            {
                // Nothing happens without a banner. Otherwise content is shown, the banner closed
                // and auto-hide re-armed.
                if (window.notchView == null || window.bannerWindow == null) return
                window.showContent(false)
                (window.bannerWindow as BannerWindow).dismiss()

                window.scheduleAutoHide()
            }
        }


    }

}
