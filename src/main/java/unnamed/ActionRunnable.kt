package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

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
                val window: NotchOverlay2 = argument as NotchOverlay2

                // Load position and size from prefs
                var x: Int = Prefs.get(context).posX
                var y: Int = Prefs.get(context).posY
                NotchOverlay2.notchHeight = Prefs.get(context).sizeH
                NotchOverlay2.notchWidth = Prefs.get(context).sizeW
                // 50 dp in pixels plus 5. At density 3.0 this is 150 + 5 = 155.
                NotchOverlay2.notchDefaultY = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics()
                ).toInt() + 5

                // Stored sizes fall back to 260 wide by 70 tall when the width is at most 50 or
                // the height is below 50. Otherwise the width is raised to match any larger
                // height.
                if (NotchOverlay2.notchWidth <= 50 || NotchOverlay2.notchHeight < 50) {
                    NotchOverlay2.notchWidth = 260
                    NotchOverlay2.notchHeight = 70
                } else if (NotchOverlay2.notchHeight > NotchOverlay2.notchWidth) {
                    // Safety check
                    NotchOverlay2.notchWidth = NotchOverlay2.notchHeight
                }
                // Apply current settings
                var layout: ViewGroup.LayoutParams = window.expandedView!!.getLayoutParams()
                layout.height = NotchOverlay2.notchHeight
                layout.width = NotchOverlay2.notchWidth
                window.expandedView!!.setLayoutParams(layout)

                // Screen size in pixels, used to reject a stored position that lies off screen.
                val sw: Int = window.windowManager.getDefaultDisplay().getWidth()
                val sh: Int = window.windowManager.getDefaultDisplay().getHeight()

                // Check if position is invalid (offscreen)
                if (x < 0 || y < (-NotchOverlay2.notchDefaultY - 5) || x >= sw || y >= sh) {
                    // An invalid position resets to horizontal centre, 75 px above the top, and is
                    // written back to posX and posY. Example: sw 1080 and a notch width of 200 give x
                    // 440. y may go as low as -notchDefaultY - 5 before it counts as invalid.
                    x = sw / 2 - window.mainView!!.getWidth() / 2
                    y = -75
                    Prefs.get(context).posY = -75
                    Prefs.get(context).posX = x
                    Prefs.save(context)
                }

                // A centred notch keeps to the middle of the screen.
                if (Prefs.get(context).centered) x = sw / 2 - NotchOverlay2.notchWidth / 2

                // notchParams and positionX/positionY are kept equal, so later moves start from
                // the applied position.
                window.notchParams.x = x
                window.notchParams.y = y
                window.positionX = x
                window.positionY = y
                window.windowManager.updateViewLayout(window.mainView, window.notchParams)
                window.mainView!!.setVisibility(View.VISIBLE)
                window.animateNeon()
            }

        }
    }
}
