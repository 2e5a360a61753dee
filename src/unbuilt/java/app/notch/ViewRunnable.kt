/*
 * Dispatches deferred work by kind and casts target to the type each branch expects, so a target
 * of the wrong type throws ClassCastException. Kind 0 re-centres the notch window when a condition
 * holds, then animates the music controls into place. Kind 2 logs a timeout and completes a
 * pending task with null, and kind 3 hides a progress bar. Kind 5 hands a stored Lottie result or
 * error to copies of its listener lists under a lock, and the remaining kinds pass target to
 * single library routines.
 */
package app.notch

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.core.widget.ContentLoadingProgressBar
import androidx.work.CoroutineWorker
import com.google.firebase.messaging.FirebaseMessaging
import com.zipoapps.premiumhelper.util.p_2
import java.util.ArrayList

class ViewRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val window: Window2 = target as Window2
                val initialWidth: Int = window.musicControls!!.getWidth()

                try {
                    if (p_2.m(window.context).y) {
                        val params3: WindowManager.LayoutParams = window.notchParams!!
                        // Centring uses x = display width / 2 - notch width / 2, so a 1080 display
                        // and a 200 wide notch give 440.
                        params3.x = window.windowManager!!.getDefaultDisplay()
                            .getWidth() / 2 - (window.notchView!!.getWidth() / 2)
                        window.windowManager!!.updateViewLayout(window.notchView, params3)
                    }
                } catch (e: Exception) {
                    // If the first update throws, the views are set up again and the centring is
                    // tried once more, and a second failure is not caught here.
                    window.setupViews(window.context)
                    if (p_2.m(window.context).y) {
                        var params: WindowManager.LayoutParams =
                            window.notchParams!!
                        params.x =
                            window.windowManager!!.getDefaultDisplay().getWidth() / 2 - (window.notchView!!.getWidth() /
                                    2)
                        window.windowManager!!.updateViewLayout(window.notchView, params)
                    }
                }

                // In ViewPropertyAnimator a later call for the same property replaces an earlier
                // one. The net animation is therefore scale to 1 and translationX to 0 over 300
                // ms, with an overshoot at the end.
                window.musicControls!!.animate()
                    .scaleYBy(0f)
                    .scaleXBy(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationXBy(-initialWidth.toFloat())
                    .translationX(0f)
                    .setDuration(300)
                    .setInterpolator(OvershootInterpolator())
                    .start()
            }

            1 -> {
                val messaging: FirebaseMessaging = target as FirebaseMessaging
                if (messaging.g.a()) {
                    messaging.e()
                }
            }

            2 -> {
                val messageReceiver: P3.H_2.a_2 = target as P3.H_2.a_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + messageReceiver.a.getAction() + " Releasing WakeLock."
                )
                // trySetResult leaves a task that is already complete unchanged, so this only
                // completes it if nothing else has.
                messageReceiver.b.trySetResult(null)
            }

            3 -> {
                val progressBar: ContentLoadingProgressBar = target as ContentLoadingProgressBar
                val minShowTime: Int = ContentLoadingProgressBar.e
                progressBar.setVisibility(View.GONE)
            }

            4 -> CoroutineWorker.b(target as CoroutineWorker)
            5 -> {
                val window: com.airbnb.lottie.H_2<*> = target as com.airbnb.lottie.H_2<*>
                val result: com.airbnb.lottie.G_2<*>? = window.d
                // Nothing is delivered while no result is stored.
                if (result != null) {
                    val value: Any? = result.a
                    if (value != null) {
                        synchronized(window) {
                            // The loop walks a copy of the list, so a listener that adds or
                            // removes listeners inside onResult does not disturb the iteration.
                            for (l: Any? in ArrayList<Any?>(window.a)) {
                                (l as com.airbnb.lottie.D_2<Any?>).onResult(value)
                            }
                        }
                    } else {
                        val error: Throwable? = result.b
                        synchronized(window) {
                            val listeners: MutableList<com.airbnb.lottie.D_2<Throwable>> =
                                ArrayList<com.airbnb.lottie.D_2<Throwable>>(window.b)
                            // With no failure listener registered, the error is passed to f1.c_2.c
                            // with a message rather than dropped.
                            if (listeners.isEmpty()) {
                                f1.c_2.c("Lottie encountered an error but no failure listener was added:", error)
                            } else {
                                for (l: com.airbnb.lottie.D_2<Throwable> in listeners) {
                                    l.onResult(error)
                                }
                            }
                        }
                    }
                }
            }

            // Kinds 6 onward each pass target to one static routine of its type, and any unlisted
            // kind, negatives included, takes the else branch.
            6 -> com.applovin.exoplayer2.a.a_2.x(target as com.applovin.exoplayer2.a.a_2)
            7 -> com.applovin.exoplayer2.ui.d_2.b(target as com.applovin.exoplayer2.ui.d_2)
            8 -> com.vungle.ads.p_2.b(target as com.vungle.ads.p_2)
            9 -> com.vungle.ads.r_2.a.f(target as com.vungle.ads.r_2)
            else -> com.vungle.ads.internal.b_2.a.a(target as com.vungle.ads.internal.b_2)
        }
    }
}
