/*
 * Resets the ringer indicator in the overlay's main view. Any running animation on it is stopped,
 * it is hidden with GONE and its alpha is set back to 1, and the given icon and label are emptied.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brasavel.dynamic.notch.R

/**
 * For kind 0 the arguments are the overlay, the ringer indicator's ImageView and its TextView.
 */
class ClearViewRunnable(val target: Any?, val imageView: Any?, val textView: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val window: NotchOverlay2 = target as NotchOverlay2
                val iconView: ImageView = imageView as ImageView
                val titleView: TextView = textView as TextView
                window.mainView!!.findViewById<View?>(R.id.ringer_indicator).clearAnimation()
                window.mainView!!.findViewById<View?>(R.id.ringer_indicator).setVisibility(View.GONE)
                // Alpha returns to 1 so that an earlier fade cannot leave the indicator
                // transparent the next time it is shown.
                window.mainView!!.findViewById<View?>(R.id.ringer_indicator).setAlpha(1f)
                // Resource id 0 clears the image.
                iconView.setImageResource(0)
                titleView.setText("")
            }

        }
    }
}
