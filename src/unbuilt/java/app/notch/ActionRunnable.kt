package app.notch

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.tasks.TaskCompletionSource
import com.vungle.ads.g0_2
import com.zipoapps.premiumhelper.util.p_2
import java.util.concurrent.CountDownLatch
import s3.V_2

/**
 * Same dispatch as TaskRunnable: kind selects the branch, and target and argument are cast per
 * branch.
 */
class ActionRunnable : Runnable {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> {
                val context: Context = target as Context
                val window: Window2 = argument as Window2

                // Load position and size from prefs
                var x: Int = p_2.m(context).B
                var y: Int = p_2.m(context).C
                Window2.cornerRadius = p_2.m(context).E
                Window2.panelWidth = p_2.m(context).D
                // 50 dp in pixels plus 5. At density 3.0 this is 150 + 5 = 155.
                Window2.defaultSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics()
                ).toInt() + 5

                // Stored sizes fall back to 260 wide by 70 tall when the width is at most 50 or
                // the height is below 50. Otherwise the width is raised to match any larger
                // height.
                if (Window2.panelWidth <= 50 || Window2.cornerRadius < 50) {
                    Window2.panelWidth = 260
                    Window2.cornerRadius = 70
                } else if (Window2.cornerRadius > Window2.panelWidth) {
                    // Safety check
                    Window2.panelWidth = Window2.cornerRadius
                }
                // Apply current settings
                var layout: ViewGroup.LayoutParams = window.expandedView!!.getLayoutParams()
                layout.height = Window2.cornerRadius
                layout.width = Window2.panelWidth
                window.expandedView!!.setLayoutParams(layout)

                // Screen size in pixels, used to reject a stored position that lies off screen.
                val sw: Int = window.windowManager!!.getDefaultDisplay().getWidth()
                val sh: Int = window.windowManager!!.getDefaultDisplay().getHeight()

                // Check if position is invalid (offscreen)
                if (x < 0 || y < (-Window2.defaultSize - 5) || x >= sw || y >= sh) {
                    // An invalid position resets to horizontal centre, 75 px above the top, and is
                    // written back to B and C. Example: sw 1080 and a notch width of 200 give x
                    // 440. y may go as low as -defaultSize - 5 before it counts as invalid.
                    x = sw / 2 - window.notchView!!.getWidth() / 2
                    y = -75
                    p_2.m(context).C = -75
                    p_2.m(context).B = x
                    p_2.x(context)
                }

                // notchParams and positionX/positionY are kept equal, so later moves start from
                // the applied position.
                window.notchParams!!.x = x
                window.notchParams!!.y = y
                window.positionX = x
                window.positionY = y
                window.windowManager!!.updateViewLayout(window.notchView, window.notchParams)
                window.notchView!!.setVisibility(View.VISIBLE)
                window.updateCardStyle()
            }

            1 -> {
                val task: P3.p_2 = target as P3.p_2
                val taskCompletionSource: TaskCompletionSource<Any?> = argument as TaskCompletionSource<Any?>
                // Any Exception from a() becomes the task's failure instead of escaping the
                // runnable.
                try {
                    val result: Any? = task.a()
                    taskCompletionSource.setResult(result)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            2 -> com.applovin.exoplayer2.b.g_2.a_2.g(
                target as com.applovin.exoplayer2.b.g_2.a_2,
                argument as Exception
            )

            3 -> com.applovin.exoplayer2.d.g_2.a_2.f(
                target as com.applovin.exoplayer2.d.g_2.a_2,
                argument as com.applovin.exoplayer2.d.g_2
            )

            4 -> com.applovin.exoplayer2.m.n_2.a_2.f(
                target as com.applovin.exoplayer2.m.n_2.a_2,
                argument as com.applovin.exoplayer2.m.o_2
            )

            5 -> com.vungle.ads.p_2.a(target as com.vungle.ads.p_2, argument as g0_2)
            6 -> com.vungle.ads.internal.platform.a_2.a(
                target as com.vungle.ads.internal.platform.a_2,
                argument as N.a_2
            )
            else -> {
                val sender: w3.b_2 = target as w3.b_2
                val latch: CountDownLatch = argument as CountDownLatch
                val transport: i2.f_2<V_2> = sender.g
                val priority: i2.d_2 = i2.d_2.HIGHEST
                // Only an l2.u_2 transport is accepted; any other throws before the latch is
                // counted down.
                if (transport !is l2.u_2) {
                    throw IllegalArgumentException("Expected instance of TransportImpl.")
                }
                val transportContext: l2.j_2 = transport.a.e(priority)
                l2.v_2.a().d.a(transportContext, 1)
                // The latch is released only after the send at HIGHEST priority has been handed
                // over.
                latch.countDown()
            }
        }
    }
}
