/*
 * The track shown in the notch: where it plays, its title, artist, art and length.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap

class MusicInfo(@JvmField val context: Context, @JvmField val packageName: String) {
    @JvmField var title: String? = null
    @JvmField var subtitle: String? = null
    @JvmField var art: Bitmap? = null
    /** Length in ms. */
    @JvmField var duration: Long = 0
}
