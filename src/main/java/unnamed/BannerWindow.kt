/*
 * The charging banner's window, shown over the notch and dismissed after its delay or on a tap.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

class BannerWindow {
    lateinit var context: Context
    /** The notch, hidden while the banner covers it. */
    lateinit var container: View
    lateinit var windowManager: WindowManager
    /** The horizontal pivot of the banner's scale-in, relative to its width. */
    var pivotX = 0.5f
    lateinit var layout: RelativeLayout
    lateinit var params: WindowManager.LayoutParams
    var visible = false
    /** Told when the banner ends. */
    var listener: (() -> Unit)? = null

    fun dismiss() {
        if (!visible) return
        visible = false
        try {
            windowManager.removeView(layout)
        } catch (ignored: Exception) {
        }
        container.visibility = View.VISIBLE
        listener?.invoke()
    }
}
