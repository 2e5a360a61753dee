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
    public final NotchOverlay2 manager;

    public ActiveSessionsListener(NotchOverlay2 notchOverlay2) {
        this.manager = notchOverlay2;
    }

    @Override
    public final void onActiveSessionsChanged(List list) {
        NotchOverlay2 notchOverlay2 = this.manager;
        // An exception anywhere in the loop stops processing of the remaining sessions and is
        // swallowed.
        try {
            for (MediaController mediaController : (List<MediaController>) list) {
                // Every qualifying session triggers an update, so when several sessions qualify,
                // the last one in the list is applied last.
                if (notchOverlay2.hasMediaSession() && mediaController.getMetadata() != null) {
                    MediaController mediaController2 = notchOverlay2.mediaController;
                    if (mediaController2.getMetadata() != null) {
                        notchOverlay2.updateMusicState(mediaController);
                        notchOverlay2.startAutoHide();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
