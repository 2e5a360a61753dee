/*
 * Handles two kinds of click, each using the activity and a payload cast to that kind's type. Kind
 * 0 acts on the offer held by StartLikeProActivity. Any other kind clears a container view, marks
 * an OverlayController inactive and finishes the activity.
 */
package app.ui.click

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zipoapps.premiumhelper.e_2
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import com.zipoapps.premiumhelper.ui.startlikepro.`StartLikeProActivity$a`
import jobs.Launcher
import lifecycle.LifecycleScopes
import overlays.OverlayController

class ClickHandler(
    val activity: Activity,
    val payload: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val proActivity = activity as StartLikeProActivity
                val premiumHelper = payload as e_2
                val offerKey = proActivity.c
                // With no offer key, nothing happens. In debug mode an empty productId calls the
                // activity's m() instead of going through the helper.
                if (offerKey != null) {
                    if (premiumHelper.i.b.isDebugMode() && offerKey.productId.isEmpty()) {
                        proActivity.m()
                    } else {
                        // Otherwise "onboarding" and the product id go to the helper, and
                        // `StartLikeProActivity$a` is launched in the activity's lifecycle scope.
                        premiumHelper.j.m("onboarding", offerKey.productId)
                        Launcher.launch(
                            LifecycleScopes.scopeOf(proActivity), null, null,
                            `StartLikeProActivity$a`(premiumHelper, proActivity, offerKey, null), 3
                        )
                    }
                }
            }

            else -> {
                val controller = payload as OverlayController
                (activity.findViewById<ViewGroup>(2131362542)).removeAllViews()
                controller.active = false
                activity.finish()
            }
        }
    }
}
