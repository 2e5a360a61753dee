/*
 * Returns the controller's current metadata, null when the session has published none.
 */
package unnamed

import android.media.MediaMetadata
import android.media.session.MediaController

/** Fetches the [MediaMetadata] of the provided [MediaController] */
internal fun MetadataFetcher(controller: MediaController): MediaMetadata? {
    return controller.metadata
}
