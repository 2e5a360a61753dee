/*
 * Reacts to changes in active media sessions. Each session with metadata is pushed into the
 * overlay's music state and the overlay's auto-hide is restarted, but only while the overlay
 * already holds a media controller that has metadata.
 */
package unnamed;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import java.util.List;

public final class ActiveSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final NotchOverlay2 notch;

    public ActiveSessionsListener(NotchOverlay2 notch) {
        this.notch = notch;
    }

    @Override
    public final void onActiveSessionsChanged(List<MediaController> list) {
        // An exception anywhere in the loop stops processing of the remaining sessions and is
        // swallowed.
        try {
            for (MediaController mediaController : list) {
                // Every qualifying session triggers an update, so when several sessions qualify,
                // the last one in the list is applied last.
                if (notch.hasMediaSession() && mediaController.getMetadata() != null) {
                    if (notch.mediaController.getMetadata() != null) {
                        notch.updateMusicState(mediaController);
                        notch.startAutoHide();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
