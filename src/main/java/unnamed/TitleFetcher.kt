/*
 * Returns the track title, or an empty string when the metadata has none.
 */
package unnamed

import android.media.MediaMetadata

/** Fetches the String value of [MediaMetadata.getString] using [MediaMetadata.METADATA_KEY_TITLE] */
internal fun TitleFetcher(metadata: MediaMetadata): String {
    return metadata.getString(MediaMetadata.METADATA_KEY_TITLE) ?: ""
}
