package app.notch

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brasavel.dynamic.notch.R

/**
 * For kind 0 the arguments are the window, an ImageView and a TextView. Other kinds pass a String,
 * a g_2 and an l_2.
 */
class ClearViewRunnable(val target: Any?, val imageView: Any?, val textView: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val window: Window2 = target as Window2
                val iconView: ImageView = imageView as ImageView
                val titleView: TextView = textView as TextView
                window.notchView!!.findViewById<View?>(R.id.mediaControls).clearAnimation()
                window.notchView!!.findViewById<View?>(R.id.mediaControls).setVisibility(View.GONE)
                // Alpha goes back to 1, so a fade cleared midway does not leave the controls faded
                // the next time they show.
                window.notchView!!.findViewById<View?>(R.id.mediaControls).setAlpha(1f)
                // Resource id 0 clears the image.
                iconView.setImageResource(0)
                titleView.setText("")
            }

            else -> com.vungle.ads.internal.util.g_2.a(
                target as String,
                imageView as com.vungle.ads.internal.util.g_2,
                textView as b7.l_2<*, *>
            )
        }
    }
}
