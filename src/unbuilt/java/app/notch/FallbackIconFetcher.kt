/*
 * Returns the launcher icon of the app that owns the media session, as a bitmap. It returns null
 * when the package is not found or its icon is not a BitmapDrawable.
 */
package app.notch

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.session.MediaController

private fun FallbackIconFetcher(window: Window2, mediaController: MediaController): Bitmap? {
    try {
        // window.context must be non-null here, because !! throws otherwise.
        val drawable = window.context!!.packageManager.getApplicationIcon(mediaController.packageName)
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
    } catch (_: PackageManager.NameNotFoundException) {}
    return null
}
