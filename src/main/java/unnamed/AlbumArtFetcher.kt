/*
 * Returns the album art bitmap from the metadata, or null when none is set.
 */
package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadata

/** Fetches the value of [MediaMetadata.getBitmap] using [MediaMetadata.METADATA_KEY_ALBUM_ART] */
internal fun AlbumArtFetcher(metadata: MediaMetadata): Bitmap? {
    return metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
}
