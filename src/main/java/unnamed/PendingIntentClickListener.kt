/*
 * Click handler whose type picks the action. Type 0 fires window.pendingIntent, and any other type
 * hides the music preview and opens the media app.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.os.Build
import android.view.View

class PendingIntentClickListener(private val window : NotchOverlay2, private val type : Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(type)
        {
            0 -> {
                // With no pending intent stored, a type 0 click does nothing.
                if (window.pendingIntent != null) {
                    try {
                        // On API 34 and up, the send carries ActivityOptions that let the
                        // background start the activity. Older versions use the plain send.
                        if (Build.VERSION.SDK_INT >= 34) {
                            val activityOptions = ActivityOptions.makeBasic()
                            activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                            window.pendingIntent!!.send(
                                null,
                                0,
                                null,
                                null,
                                null,
                                null,
                                activityOptions.toBundle()
                            )
                        } else {
                            window.pendingIntent!!.send()
                        }
                    } catch (e: PendingIntent.CanceledException) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // The preview is hidden before the media app is opened.
                window.hideMusicPreview()
                window.openMediaApp()
            }
        }
    }
}
