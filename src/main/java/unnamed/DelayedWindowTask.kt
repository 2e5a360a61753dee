package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brasavel.dynamic.notch.R

/**
 * A task posted with a delay: type picks what it does to the overlay.
 */
class DelayedWindowTask(private val window : NotchOverlay2, private val type : Int) : Runnable {

    override fun run() {

        // 0 hides the ringer indicator, 1 and 3 show the music preview, and any other value
        // dismisses the banner.
        when(type){
            0, 1, 3 -> {
                when (type) {
                    0 -> {
                        // Hide the ringer mode indicator
                        if (window.ringerChanged) {
                            window.ringerChanged = false
                        } else {
                            val iconView = window.mainView!!.findViewById<ImageView>(R.id.ringer_icon)
                            val textView = window.mainView!!.findViewById<TextView>(R.id.ringer_text)
                            // Fades to 0.2 alpha in 100 ms before ClearViewRunnable gets the icon
                            // and text views.
                            window.mainView!!.findViewById<View>(R.id.ringer_indicator).animate().alpha(0.2f)
                                .setDuration(100).withEndAction(ClearViewRunnable(window, iconView, textView, 0))
                                .start()
                            window.startAutoHide()
                            window.ringerChanged = false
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
                if (window.mainView == null || window.bannerWindow == null) return
                window.showNotch(false)
                window.bannerWindow!!.dismiss()

                window.startAutoHide()
            }
        }


    }

}
