/*
 * Pushes a new track's info and controller into NotchOverlay2 and redraws the notch to match. Both
 * values are stored first because every later step reads them back from the notch. It then chooses
 * visible notch views, draws art or a default disc, starts or stops the playing animations by
 * playback state, refreshes open panels, and rebinds the music view's click handlers.
 */
package unnamed

import android.media.session.MediaController
import android.media.session.PlaybackState
import android.view.View
import android.view.animation.AnimationUtils
import com.brasavel.dynamic.notch.R

/** Applies the current metadata found in [musicInfo] to relevant views */
internal fun MusicStateApplier(
    notch: NotchOverlay2,
    musicInfo: MusicInfo,
    controller: MediaController
) {
    notch.musicInfo = musicInfo
    notch.mediaController = controller

    if (notch.allowPopups()) {
        notch.showNotch(true)
    }

    // With no notification shown, the disc and lottie view take the notch; otherwise only the
    // secondary view is made visible.
    if (notch.notifInfo == null) {
        notch.disc!!.visibility = View.VISIBLE
        notch.lottieView!!.visibility = View.VISIBLE
        notch.notchSecView!!.visibility = View.GONE
    } else {
        notch.notchSecView!!.visibility = View.VISIBLE
    }
    // update ui
    val playbackState = controller.playbackState
    // Only STATE_PLAYING counts as playing; a null, paused or buffering state takes the stopped
    // branch, which stops the disc rotation and resets the lottie view to frame 0.
    if (playbackState != null && playbackState.state == PlaybackState.STATE_PLAYING) {
        val art = notch.musicInfo!!.art
        val disc = notch.disc!!
        if (art != null) {
            disc.setImageBitmap(art)
        } else {
            disc.setImageResource(R.drawable.disc)
        }
        notch.lottieView!!.playAnimation()
        if (Prefs.get(notch.appContext).rotationEnabled) {
            notch.disc!!.startAnimation(AnimationUtils.loadAnimation(notch.appContext, R.anim.rotate))
        }

        if (notch.notifContainer!!.visibility == View.VISIBLE) {
            notch.refreshMusicView()
        }
    } else {
        val art = notch.musicInfo!!.art
        val disc = notch.disc!!
        if (art != null) {
            disc.setImageBitmap(art)
        } else {
            disc.setImageResource(R.drawable.disc)
        }
        if (notch.notifContainer!!.visibility == View.VISIBLE) {
            notch.refreshMusicView()
        }
        notch.disc!!.clearAnimation()
        notch.lottieView!!.setFrame(0)
        notch.lottieView!!.pauseAnimation()
    }

    if (notch.musicView!!.visibility == View.VISIBLE) {
        notch.updateMusicPanel()
    }

    // With swapping on, the panel gets the long-click and its music container the click; otherwise
    // the panel gets the click and the container the long-click.
    val swapClickActions: Boolean = Prefs.get(notch.appContext).longClick
    if (swapClickActions) {
        notch.musicView!!.setOnLongClickListener(OverlayClickListener(notch, 2))
        notch.musicView!!.findViewById<View>(R.id.container_music)
            .setOnClickListener(PendingIntentClickListener(notch, 1))
    } else {
        notch.musicView!!.setOnClickListener(OverlayClickListener(notch, 2))
        notch.musicView!!.findViewById<View>(R.id.container_music)
            .setOnLongClickListener(OverlayClickListener(notch, 1))
    }
}
