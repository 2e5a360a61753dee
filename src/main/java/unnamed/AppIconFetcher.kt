/*
 * Looks up the icon of the app that owns the media session through the package manager, returning
 * its bitmap only when the icon is a BitmapDrawable.
 */
package unnamed

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.session.MediaController

/** Fetches the app icon for the source of the current playback */
internal fun AppIconFetcher(notch: NotchOverlay2, controller: MediaController): Bitmap? {
    try {
        val icon: Drawable? = notch.appContext!!.packageManager.getApplicationIcon(
            controller.packageName
        )
        if (icon is BitmapDrawable) {
            return icon.bitmap
        }
    } catch (ignored: PackageManager.NameNotFoundException) {
        return null
    }

    return null
}
