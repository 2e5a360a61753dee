/*
 * Returns the ALBUM_ART bitmap from the metadata, or null if none.
 */
package app.notch

import android.graphics.Bitmap
import android.media.MediaMetadata

private fun AlbumArtFetcher(metadata: MediaMetadata): Bitmap? {
    return metadata.getBitmap("android.media.metadata.ALBUM_ART")
}
