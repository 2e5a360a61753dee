/*
 * Reads the ARTIST string and returns an empty string when it is absent.
 */
package app.notch

import android.media.MediaMetadata

private fun ArtistFetcher(metadata: MediaMetadata): String {
    return metadata.getString("android.media.metadata.ARTIST") ?: ""
}
