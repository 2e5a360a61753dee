package app.notch

import android.app.job.JobParameters
import android.content.Context
import android.media.session.PlaybackState
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.brasavel.dynamic.notch.R
import com.brasavel.dynamic.notch.services.MyAccessibilityService
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.textfield.TextInputLayout
import com.vungle.ads.g0_2
import com.zipoapps.premiumhelper.util.p_2
import java.text.DateFormat
import java.util.Date

/**
 * One Runnable for several unrelated jobs. kind picks the branch in run(), and target and argument
 * are cast to that branch's types, so a mismatched pair throws ClassCastException.
 */
class TaskRunnable : Runnable {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(target: Window2?, argument: Context?) {
        kind = 1
        this.argument = argument
        this.target = target
    }

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> {
                val window: Window2 = target as Window2
                val context: MyAccessibilityService = argument as MyAccessibilityService

                // Proceeds only once at least pollInterval minus 500 ms has passed since the last
                // touch. For example, a pollInterval of 3000 needs 2500 ms idle, so a run up to
                // 500 ms early still counts.
                if (System.currentTimeMillis() > window.lastTouchTime + window.pollInterval - 500) {
                    window.scheduleAutoHide()

                    // The playback state is read twice, and both reads must be non-null for the !!
                    // below to hold.
                    if (window.mediaController != null && window.mediaController!!.getPlaybackState() != null) {
                        val state: PlaybackState? = window.mediaController!!.getPlaybackState()!!
                        // The icon slides down only while playback is STATE_PLAYING and flag p is
                        // set. Album art also slides only when the music controls are visible.
                        if (state!!.getState() == PlaybackState.STATE_PLAYING && p_2.m(context).p) {
                            val anim: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_soft)
                            window.iconView!!.startAnimation(anim)
                            if (window.musicControls!!.getVisibility() == View.VISIBLE) {
                                val anim2: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_soft)
                                window.albumArt!!.startAnimation(anim2)
                            }
                        }
                    }
                }
            }

            1 -> {
                val context2: Context? = argument as Context?
                val window2: Window2 = target as Window2
                // Skipped when there is no context or no expanded view, because posting needs a
                // live view.
                if (context2 != null && window2.expandedView != null) {
                    window2.expandedView!!.post(PostRunnable(window2, 1))
                }
            }

            2 -> {
                val worker: ConstraintTrackingWorker = target as ConstraintTrackingWorker
                val future: d3.f_2<androidx.work.l_2.a_2> = argument as d3.f_2<androidx.work.l_2.a_2>

                // e is checked and f completed under lock d, so e cannot change between the check
                // and the call.
                synchronized(worker.d) {
                    if (worker.e) {
                        worker.f.h(androidx.work.l_2.a_2.b_2())
                    } else {
                        worker.f.j(future)
                    }
                }
            }

            3 -> {
                val activityResult: androidx.appcompat.app.w_2.a_2 = target as androidx.appcompat.app.w_2.a_2
                val userTask: Runnable = argument as Runnable

                // a() sits in finally, so it runs even when the task throws.
                try {
                    userTask.run()
                } finally {
                    activityResult.a()
                }
            }

            4 -> com.applovin.exoplayer2.b.g_2.a_2.i(
                target as com.applovin.exoplayer2.b.g_2.a_2,
                argument as com.applovin.exoplayer2.c.e_2
            )
            5 -> {
                val input: com.google.android.material.datepicker.d_2 = target as com.google.android.material.datepicker.d_2
                val raw: String = argument as String
                val textInputLayout: TextInputLayout = input.c
                val simpleDateFormat: DateFormat = input.d
                val context: Context = textInputLayout.getContext()
                val errorString: String = context.getString(R.string.mtrl_picker_invalid_format)
                val useFormat: String = context.getString(R.string.mtrl_picker_invalid_format_use)
                // Spaces become U+00A0 non-breaking spaces, so the rejected text and the example
                // date don't wrap mid-value.
                val errorOutput: String = String.format(useFormat, raw.replace(' ', 160.toChar()))
                val example: String = context.getString(R.string.mtrl_picker_invalid_format_example)
                // The example is built with the same DateFormat as input.d, from the millis of
                // G_2.f().
                val onlyDate: String = String.format(
                    example,
                    simpleDateFormat.format(
                        Date(
                            com.google.android.material.datepicker.G_2.f().getTimeInMillis()
                        )
                    ).replace(' ', 160.toChar())
                )
                // The error has three lines: the generic message, the rejected input and an
                // example.
                val error: String = errorString + "\n" + errorOutput + "\n" + onlyDate
                textInputLayout.error = error
                input.a()
            }

            6 -> com.monetization.ads.exo.drm.f_2.a_2.b(
                target as com.monetization.ads.exo.drm.f_2.a_2,
                argument as com.monetization.ads.exo.drm.f_2
            )
            7 -> com.vungle.ads.I_2.b.c(target as com.vungle.ads.I_2, argument as g0_2)
            8 -> com.vungle.ads.internal.ui.d_2.b(target as com.vungle.ads.internal.ui.d_2, argument as WebView)
            9 -> {
                val forceHttps: l3.o_2<Any?> = target as l3.o_2<Any?>
                val listener: I3.b_2<Any?> = argument as I3.b_2<Any?>
                // b is null-checked and the add is done in one locked step. While b is null the
                // listener waits in a; afterwards its get() result goes straight into b.
                synchronized(forceHttps) {
                    if (forceHttps.b == null) {
                        forceHttps.a.add(listener)
                    } else {
                        forceHttps.b.add(listener.get())
                    }
                }
            }

            10 -> {
                val schedulerService: JobInfoSchedulerService = target as JobInfoSchedulerService
                val jobParameters: JobParameters = argument as JobParameters
                // Passing false to jobFinished means the job is not rescheduled.
                schedulerService.jobFinished(jobParameters, false)
            }

            else -> {
                // Every kind not listed above lands here, so target must be u4.b_2 and argument a
                // String.
                val adContext: u4.b_2 = target as u4.b_2
                val message: String = argument as String

                u4.b_2.c(adContext, message)
            }
        }
    }
}
