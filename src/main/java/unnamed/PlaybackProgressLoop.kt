/*
 * Suspending loop that, once a second while its scope is active, copies the media controller's
 * playback position into a seek bar and an m:ss label. It reads shared state from NotchOverlay2
 * (controller, musicInfo, seeking) and ends itself, clearing musicJob, when the context, label or
 * controller is gone. UI writes run on the main dispatcher.
 */
package unnamed

import android.media.session.PlaybackState
import android.widget.SeekBar
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** Loop that handles updating the time of the current playback */
internal suspend fun PlaybackProgressLoop(
    scope: CoroutineScope,
    notch: NotchOverlay2,
    progressText: TextView?,
    seekBar: SeekBar
) {
    while (scope.isActive) {
        // A missing prerequisite ends the loop for good and drops the job reference, so a new loop
        // must be started to resume updates.
        if (notch.appContext == null ||
            progressText == null ||
            notch.mediaController == null
        ) {
            notch.musicJob?.cancel()
            notch.musicJob = null
            break
        } else {
            // Ticks are skipped, not ended, while seeking is set, so the loop doesn't overwrite
            // the bar; also skipped without a session, music info or metadata.
            if (!notch.seeking && notch.hasMediaSession() && notch.musicInfo != null &&
                notch.mediaController!!.metadata != null
            ) {
                // Failures while reading the position are ignored until the next tick
                try {
                    notch.mediaController?.playbackState?.let { playbackState ->
                        if (playbackState.state == PlaybackState.STATE_PLAYING) {
                            notch.mediaController?.let { controller ->
                                var progress = (controller.playbackState!!.position / 1000).toInt()
                                progress = if (progress < 0) 0 else progress
                                val playbackSecs = progress % 86400 % 3600 % 60
                                val playbackMins = progress % 86400 % 3600 / 60
                                withContext(Dispatchers.Main) {
                                    seekBar.progress = progress
                                    val positionDuration = "" +
                                        playbackMins +
                                        ":" +
                                        if (playbackSecs > 9) {
                                            playbackSecs
                                        } else {
                                            "0$playbackSecs"
                                        }
                                    progressText.text = positionDuration
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        delay(1000)
    }
}
