/*
 * Returns the track duration in milliseconds; MediaMetadata.getLong gives 0 when the key is
 * absent.
 */
package unnamed

import android.media.MediaMetadata

/** Fetches the Long value of [MediaMetadata.getLong] using [MediaMetadata.METADATA_KEY_DURATION] */
internal fun DurationFetcher(metadata: MediaMetadata): Long {
    return metadata.getLong(MediaMetadata.METADATA_KEY_DURATION)
}
