/*
 * Undoes MusicStateApplier by hiding and stopping the icon and animation and clearing the session
 * fields. A null controller makes MusicProgressLoop exit on its next pass.
 */
package app.notch

import android.view.View

private fun MusicViewResetter(window: Window2) {
    window.iconView!!.clearAnimation()
    window.iconView!!.visibility = View.GONE
    window.animationView!!.l()
    window.animationView!!.visibility = View.GONE
    window.scheduleAutoHide()
    window.mediaInfo = null
    window.mediaController = null
    window.hideMusicPreview()
    if (window.miniPlayer!!.visibility == View.VISIBLE) {
        window.showPlayingState()
    }
}
