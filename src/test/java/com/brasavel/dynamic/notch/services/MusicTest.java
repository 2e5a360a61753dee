/*
 * A Robolectric test of the music display. A ShadowMediaController is given a package, metadata, a
 * playing state and a session activity, and is then registered with the MediaSessionManager shadow
 * as an active session. A notification is posted from the same package with a custom layout, and
 * the overlay then fills musicInfo, shows the spinning disc and the equaliser, and opens a music
 * panel when the notch is tapped. The panel's times come from the metadata duration and the
 * playback position. The play button pauses, a long press starts the session activity, and
 * removing the notification clears everything.
 */
package com.brasavel.dynamic.notch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaController;

import java.util.concurrent.TimeUnit;

import unnamed.NotchOverlay2;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * The controller and the posted notification are given the same package name.
     */
    static final String PLAYER = "com.example.player";

    /**
     * Builds a PlaybackState at normal speed (1f) with the position in milliseconds, offering both
     * play and pause actions.
     */
    static PlaybackState state(int state, long position) {
        return new PlaybackState.Builder().setState(state, position, 1f)
                .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE).build();
    }

    @Test
    public void aPlayingSessionAnnouncedByItsNotificationShowsInTheNotchAndItsPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification's own layout, which leads to the active sessions, is kept in night mode.
        RuntimeEnvironment.setQualifiers("+night");
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);

        MediaSession session = new MediaSession(app, "player");
        // The controller wraps the session's token, and the shadow lets the test set its fields
        // directly instead of going through the session.
        MediaController controller = new MediaController(app, session.getSessionToken());
        ShadowMediaController player = shadowOf(controller);
        player.setPackageName(PLAYER);
        player.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Train")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "John Coltrane")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 643000)
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .build());
        player.setPlaybackState(state(PlaybackState.STATE_PLAYING, 1000));
        // Request code 3 and the action "open.player" are what the long-press check below looks
        // for.
        player.setSessionActivity(PendingIntent.getActivity(app, 3, new Intent("open.player"), PendingIntent.FLAG_IMMUTABLE));
        // Registering the controller makes it one of the active sessions the media session manager
        // reports.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        Notification notification = new Notification.Builder(app, "media")
                .setSmallIcon(Icon.createWithResource(app, R.drawable.disc))
                .setContentTitle("Blue Train")
                .setCustomContentView(new RemoteViews(app.getPackageName(), R.layout.notch_quick))
                .build();
        StatusBarNotification sbn = NotificationsTest.post(listener, PLAYER, 9, notification);
        NotificationsTest.await(() -> overlay.musicInfo != null);

        assertEquals(View.VISIBLE, overlay.disc.getVisibility());
        assertEquals(View.VISIBLE, overlay.lottieView.getVisibility());
        // The disc turns while the track plays.
        assertTrue(overlay.disc.getAnimation() != null);

        // Tapping the notch's expanded view opens the music panel.
        overlay.expandedView.performClick();
        assertEquals(View.VISIBLE, overlay.musicView.getVisibility());
        assertEquals("Blue Train", ((TextView) overlay.musicView.findViewById(R.id.music_title)).getText().toString());
        assertEquals("John Coltrane", ((TextView) overlay.musicView.findViewById(R.id.music_artist)).getText().toString());
        assertEquals("10:43", ((TextView) overlay.musicView.findViewById(R.id.music_duration)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView progress = overlay.musicView.findViewById(R.id.music_progress);
        // The playing position of 1000 ms is 1 s, shown as "0:01" after one second of looper
        // updates.
        assertEquals("0:01", progress.getText().toString());
        // Changing the state to 65000 ms (65 s, or 1 min 5 s) shows "1:05" once the next second of
        // updates has run.
        player.setPlaybackState(state(PlaybackState.STATE_PLAYING, 65000));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1:05", progress.getText().toString());

        // Robolectric's controllers do not pass transport controls on to a session, so the pause
        // shows in the panel: the paused mark, and the equaliser stopped.
        overlay.musicView.findViewById(R.id.music_play).performClick();
        assertEquals(View.VISIBLE, overlay.musicView.findViewById(R.id.music_paused).getVisibility());
        assertTrue(!overlay.lottieView.isAnimating());

        // A long press on the panel container sends the session activity, recorded as the next
        // started activity.
        overlay.musicView.findViewById(R.id.container_music).performLongClick();
        assertEquals("open.player", shadowOf(app).getNextStartedActivity().getAction());

        // Removing the notification ends the music display; musicInfo is cleared and both the disc
        // and the panel become GONE.
        listener.onNotificationRemoved(sbn);
        assertNull(overlay.musicInfo);
        assertEquals(View.GONE, overlay.disc.getVisibility());
        assertEquals(View.GONE, overlay.musicView.getVisibility());
    }
}
