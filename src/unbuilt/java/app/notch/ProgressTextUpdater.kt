/*
 * Sets the seek bar progress to the second count and writes the label as minutes:seconds, with the
 * seconds padded to two digits, for example 2:05.
 */
package app.notch

import android.widget.SeekBar
import android.widget.TextView

fun ProgressTextUpdater(bar: SeekBar, progress: Int, textView: TextView, minutes: Int, seconds: Int) {
    bar.progress = progress
    textView.text = "$minutes:${seconds.toString().padStart(2, '0')}"
}
