/*
 * Binds a media session to the window. It stores the session's info and controller, then sets the
 * icon, animation view and music controls to match whether playback is in state 3. Both paths show
 * the album bitmap or a disc image. Playing starts the animations, and any other state stops them
 * and rewinds to frame 0. Afterwards it refreshes the visible mini player and music preview and
 * attaches click listeners. Every view field it touches must already be set, because each is
 * dereferenced with !!.
 */
package app.notch

import media.MediaInfo
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.view.View
import android.view.animation.AnimationUtils
import com.brasavel.dynamic.notch.R
import com.zipoapps.premiumhelper.util.p_2

private fun MusicStateApplier(window: Window2, mediaInfo: MediaInfo, mediaController: MediaController) {
    window.mediaInfo = mediaInfo
    window.mediaController = mediaController
    if (window.isNotificationAllowed()) {
        window.showContent(true)
    }
    // With no mediaState, only the icon and animation show. Otherwise the music controls are
    // shown.
    if (window.mediaState == null) {
        window.iconView!!.visibility = View.VISIBLE
        window.animationView!!.visibility = View.VISIBLE
        window.musicControls!!.visibility = View.GONE
    } else {
        window.musicControls!!.visibility = View.VISIBLE
    }
    val playbackState: PlaybackState? = mediaController.getPlaybackState()
    if (playbackState != null && playbackState.state == 3) {
        if (window.mediaInfo!!.bitmap != null) {
            window.iconView!!.setImageBitmap(window.mediaInfo!!.bitmap)
        } else {
            window.iconView!!.setImageResource(R.drawable.ic_music_disc)
        }
        window.animationView!!.n()
        // The disc rotation starts only when this flag is set. The animation view is started
        // regardless.
        if (p_2.m(window.context).p) {
            window.iconView!!.startAnimation(AnimationUtils.loadAnimation(window.context, R.anim.rotate_animation_cd))
        }
        if (window.miniPlayer!!.visibility == View.VISIBLE) {
            window.showPlayingState()
        }
    } else {
        if (window.mediaInfo!!.bitmap != null) {
            window.iconView!!.setImageBitmap(window.mediaInfo!!.bitmap)
        } else {
            window.iconView!!.setImageResource(R.drawable.ic_music_disc)
        }
        if (window.miniPlayer!!.visibility == View.VISIBLE) {
            window.showPlayingState()
        }
        window.iconView!!.clearAnimation()
        window.animationView!!.setFrame(0)
        window.animationView!!.n = false
        window.animationView!!.j.h()
    }
    if (window.musicView!!.visibility == View.VISIBLE) {
        window.updateMusicPreview()
    }
    // This flag decides whether the long-click or the click listener goes on the outer musicView.
    if (p_2.m(window.context).v) {
        window.musicView!!.setOnLongClickListener(MusicLongClickListener(window))
        window.musicView!!.findViewById<View>(R.id.musicView).setOnClickListener(PendingIntentClickListener(window,1))
    } else {
        window.musicView!!.setOnClickListener(OverlayClickListener(window,2))
        window.musicView!!.findViewById<View>(R.id.musicView).setOnLongClickListener(MusicIconLongClickListener(window))
    }
}
