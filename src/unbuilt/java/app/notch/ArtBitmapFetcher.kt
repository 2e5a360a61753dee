/*
 * Returns the ART bitmap from the metadata, falling back to DISPLAY_ICON, otherwise null.
 */
package app.notch

import android.graphics.Bitmap
import android.media.MediaMetadata

private fun ArtBitmapFetcher(metadata: MediaMetadata): Bitmap? {
    return metadata.getBitmap("android.media.metadata.ART") ?: metadata.getBitmap("android.media.metadata.DISPLAY_ICON")
}
