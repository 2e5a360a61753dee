/*
 * Toggles media playback when the overlay is clicked. Without a media session it opens the media
 * app instead. Otherwise it pauses when the controller reports STATE_PLAYING and calls play in
 * every other case, switching the icon, the Lottie animation and a second view's visibility to
 * match.
 */
package unnamed

import android.media.session.PlaybackState
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.brasavel.dynamic.notch.R

class MediaPlayPauseListener(val owner: NotchOverlay2, val imageView: ImageView?, val animationView: LottieAnimationView, val view: View?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (!owner.hasMediaSession()) {
            owner.openMediaApp()
            return
        }
        val mediaController = owner.mediaController
        if (mediaController != null) {
            val playbackState = mediaController.getPlaybackState()
            // A null playback state counts as not playing and falls through to the play branch.
            if (playbackState != null && playbackState.getState() == PlaybackState.STATE_PLAYING) {
                owner.mediaController!!.getTransportControls().pause()
                imageView!!.setImageResource(R.drawable.properpause2)
                animationView.cancelAnimation()
                this.view!!.setVisibility(View.VISIBLE)
                return
            }
        }
        if ((owner.mediaController != null) && (owner.mediaController!!
                .getTransportControls() != null)
        ) {
            owner.mediaController!!.getTransportControls().play()
        }
        // The icon and animation still switch to the playing look when there is no controller to
        // send play() to.
        imageView!!.setImageResource(R.drawable.properplay2)
        animationView.playAnimation()
        this.view!!.setVisibility(View.GONE)
    }
}
