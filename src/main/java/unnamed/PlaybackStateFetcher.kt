/*
 * Returns the controller's current playback state, or null when the session has reported none.
 */
package unnamed

import android.media.session.MediaController
import android.media.session.PlaybackState

/** Fetches the playbackstate from the current media session */
internal fun PlaybackStateFetcher(controller: MediaController): PlaybackState? {
    return controller.playbackState
}
