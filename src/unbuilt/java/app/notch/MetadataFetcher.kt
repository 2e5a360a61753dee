/*
 * Returns the controller's current metadata, or null when the session has published none.
 */
package app.notch

import android.media.MediaMetadata
import android.media.session.MediaController

private fun MetadataFetcher(controller: MediaController): MediaMetadata? {
    return controller.metadata
}
