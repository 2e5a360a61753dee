/*
 * Returns the controller's current playback state, or null if none exists.
 */
package app.notch

import android.media.session.MediaController
import android.media.session.PlaybackState

private fun PlaybackStateFetcher(controller: MediaController): PlaybackState? {
    return controller.playbackState
}
