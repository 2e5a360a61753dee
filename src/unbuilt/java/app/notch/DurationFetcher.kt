/*
 * Reads DURATION from the metadata; getLong gives 0 when the key is absent.
 */
package app.notch

import android.media.MediaMetadata

private fun DurationFetcher(metadata: MediaMetadata): Long {
    return metadata.getLong("android.media.metadata.DURATION")
}
