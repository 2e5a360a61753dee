/*
 * Returns the track's art bitmap, falling back to the display icon; null when neither key holds a
 * bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadata

/**
 * Fetches the value of [MediaMetadata.getBitmap] using [MediaMetadata.METADATA_KEY_ART],
 * falling back to [MediaMetadata.METADATA_KEY_DISPLAY_ICON]
 */
internal fun MetadataArtFetcher(metadata: MediaMetadata): Bitmap? {
    return metadata.getBitmap(MediaMetadata.METADATA_KEY_ART) ?: metadata.getBitmap(
        MediaMetadata.METADATA_KEY_DISPLAY_ICON
    )
}
