/*
 * Robolectric tests for call handling in the notch overlay. A ringing call's notification, posted
 * through NotificationListener after OverlayTest.connect has started the overlay, should give a
 * call view that shows the caller's contact name and fires the notification's own answer or
 * decline action. Phone-state broadcasts then drive the call timer: OFFHOOK attaches the timer
 * view to a window and IDLE detaches it. Permissions, the contacts provider and the ringing call
 * state are set up before the overlay connects. The Prefs switches callTimerEnabled and
 * callEnabled are each shown to suppress their part.
 */
package com.brasavel.dynamic.notch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.NotchOverlay2;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /** The contacts: one person, found by the number the dialer shows. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            // The number arrives as the last path segment of the PhoneLookup URI. Only the
            // dialer's title number matches; any other number gets an empty cursor that still has
            // the DISPLAY_NAME column, so no name row is found.
            if (uri.getLastPathSegment().equals("+15551234")) cursor.addRow(new Object[]{"Ann Smith"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Builds an action with no icon whose PendingIntent broadcasts an Intent with the given name
     * as its action. Tests tell which button fired by reading the action of the last broadcast.
     * The request code is the name's length, so "decline" uses 7 and "answer" uses 6.
     */
    static Notification.Action action(Context context, String name) {
        return new Notification.Action.Builder(null, name,
                PendingIntent.getBroadcast(context, name.length(), new Intent(name), PendingIntent.FLAG_IMMUTABLE)).build();
    }

    static void phoneState(Context context, String state) {
        // Idling the main looper right after sending lets registered receivers handle the new call
        // state before the test asserts anything.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRingingCallShowsTheCallerWithAnswerAndDeclineAndTheCallIsTimed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // READ_CONTACTS is granted only here, because only this test needs the caller's number
        // resolved to a name.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // Registers the Contacts provider under the system contacts authority, so contact lookups
        // in this environment reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);

        Notification ringing = new Notification.Builder(app, "calls")
                .setSmallIcon(Icon.createWithResource(app, R.drawable.disc))
                .setContentTitle("+15551234")
                .addAction(action(app, "decline"))
                .addAction(action(app, "answer"))
                .build();
        // The dialer's package and the ringing state set above are what this notification is
        // posted with; await polls for up to about 3 s because the listener's work does not finish
        // at once.
        NotificationsTest.post(listener, "com.android.dialer", 1, ringing);
        NotificationsTest.await(() -> overlay.callView != null);
        assertEquals("Ann Smith", ((TextView) overlay.callView.findViewById(R.id.call_name)).getText().toString());

        // Answering sends the "answer" PendingIntent, which becomes the last recorded broadcast,
        // and removes the call view.
        overlay.callView.findViewById(R.id.call_answer).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("answer", sent.get(sent.size() - 1).getAction());
        assertNull(overlay.callView);

        phoneState(app, TelephonyManager.EXTRA_STATE_OFFHOOK);
        Chronometer timer = (Chronometer) overlay.timerView;
        // A non-null window token shows the timer is attached to a window; after IDLE it is null
        // again.
        assertNotNull(timer.getWindowToken());
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(timer.getWindowToken());
    }

    @Test
    public void declineFiresItsActionAndTheTimerAndCallsFollowTheirSwitches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        // Calls showCallAction directly with decline first and answer second, without going
        // through a notification.
        overlay.showCallAction(false, "Bob", null, null, new Notification.Action[]{action(app, "decline"), action(app, "answer")});
        overlay.callView.findViewById(R.id.call_decline).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("decline", sent.get(sent.size() - 1).getAction());

        // With the timer switched off, OFFHOOK leaves the timer view without a window.
        Prefs.get(app).callTimerEnabled = false;
        phoneState(app, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertNull(overlay.timerView.getWindowToken());

        Prefs.get(app).callEnabled = false;
        // With calls switched off, showCallAction creates no call view.
        overlay.showCallAction(false, "Bob", null, null, null);
        assertNull(overlay.callView);
    }
}
