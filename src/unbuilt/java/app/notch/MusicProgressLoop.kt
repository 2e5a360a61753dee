/*
 * Polls the media session once a second and, on the main thread, pushes the playback position to a
 * seek bar and a minutes:seconds label. A tick is skipped while the user is seeking or the session
 * is not playing. When the window loses its context or controller, or there is no label, the loop
 * cancels and clears window.musicJob and returns.
 */
package app.notch

import android.widget.SeekBar
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.MusicProgressLoop(window: Window2, textView: TextView?, seekBar: SeekBar) {
    // Keeps looping while the Job is active, and also when the context has no Job.
    while (coroutineContext[Job]?.isActive != false) {
        if (window.context != null && textView != null && window.mediaController != null) {
            if (!window.seeking && window.hasPlaybackState() && window.mediaInfo != null && window.mediaController!!.metadata != null) {
                try {
                    val mediaController = window.mediaController
                    val playbackState = mediaController?.playbackState
                    // 3 == PlaybackState.STATE_PLAYING
                    if (mediaController != null && playbackState != null && playbackState.state == 3) {
                        // The position in milliseconds is cut to whole seconds and clamped at 0.
                        // For example, 125400 ms gives 125 s, which is 2 minutes and 5 seconds,
                        // shown as "2:05". The minutes restart at 0 every hour.
                        val currentSec = maxOf(0, (window.mediaController!!.playbackState!!.position / 1000).toInt())
                        val minutes = (currentSec % 86400 % 3600) / 60
                        val seconds = (currentSec % 86400) % 3600 % 60
                        withContext(Dispatchers.Main) {
                            ProgressTextUpdater(seekBar, currentSec, textView, minutes, seconds)
                        }
                    }
                } catch (_: Exception) {}
            }
            delay(1000L)
        } else {
            window.musicJob?.cancel()
            window.musicJob = null
            return
        }
    }
}
