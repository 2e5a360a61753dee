/*
 * Robolectric tests for ordinary notifications in the notch, together with helpers the other test
 * classes share. install gives a package a label, post sends a StatusBarNotification straight to
 * the listener's onNotificationPosted, await polls until the overlay has finished its work, and
 * message builds a notification with a content intent and optional actions. Each test installs a
 * package, connects the overlay, sets up the listener, posts, and then waits on a field such as
 * notifInfo. The tests cover the popup and its inline reply, a styled label with a large icon,
 * package filtering and removal, long-click with quick display, and notifications switched off.
 */
package com.brasavel.dynamic.notch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.NotchOverlay2;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    static final String CHAT = "com.example.chat";

    /**
     * Registers a package with the PackageManager shadow, with a non-localized label that is shown
     * as the popup's app name. The label is a CharSequence so that a styled label can be passed
     * in.
     */
    static void install(String pkg, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static StatusBarNotification post(NotificationListener listener, String pkg, int id, Notification notification) {
        // Uses the package as both the package and the op package, with no tag, this process's
        // uid, an initial pid and score of 0, the current user and the current time as the post
        // time.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
        // Calls the listener directly, and returns the notification so callers can compare its key
        // or remove it later.
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    /** Runs the main looper until the condition holds, while the coroutine's background steps finish. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds of 10 ms, about 3 s in total. Each round sleeps so background
        // work can advance, then runs whatever was posted to the main thread.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Request code 1 and the action "open.chat" are what the long-click test expects a tap to
     * start. Actions are added in the order given, so the first one becomes the popup's first
     * button.
     */
    static Notification message(Context context, String title, String text, Notification.Action... actions) {
        Notification.Builder builder = new Notification.Builder(context, "messages")
                .setSmallIcon(Icon.createWithResource(context, R.drawable.disc))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(context, 1, new Intent("open.chat"), PendingIntent.FLAG_IMMUTABLE));
        for (Notification.Action action : actions) builder.addAction(action);
        return builder.build();
    }

    @Test
    public void aPostedNotificationShowsInTheNotchAndATapOpensItsPopupWithAWorkingReply() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        install(CHAT, "Chat");
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);

        // The reply PendingIntent is FLAG_MUTABLE because RemoteInput results are filled into its
        // Intent when it is sent.
        PendingIntent replyIntent = PendingIntent.getBroadcast(app, 2, new Intent("reply.chat"), PendingIntent.FLAG_MUTABLE);
        Notification.Action reply = new Notification.Action.Builder(null, "Reply", replyIntent)
                .addRemoteInput(new RemoteInput.Builder("key_text_reply").build()).build();
        StatusBarNotification sbn = post(listener, CHAT, 7, message(app, "Ann", "Lunch?", reply));
        await(() -> overlay.notifInfo != null);
        // notifInfo carries the notification's key, which ties what the notch shows to this exact
        // StatusBarNotification.
        assertEquals(sbn.getKey(), overlay.notifInfo.key);
        assertEquals(View.VISIBLE, overlay.notifContainer.getVisibility());
        assertEquals(View.VISIBLE, overlay.mainView.findViewById(R.id.not_ic).getVisibility());

        overlay.notifContainer.performClick();
        // Idling after the tap lets the popup be created and attached before it is inspected.
        ShadowLooper.idleMainLooper();
        assertNotNull(overlay.msgPopup);
        View popup = overlay.msgPopup.overlay;
        assertTrue(popup.isAttachedToWindow());
        assertEquals("Chat", ((TextView) popup.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Ann", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        assertEquals("Lunch?", ((TextView) popup.findViewById(R.id.body)).getText().toString());

        ((Button) ((ViewGroup) popup.findViewById(R.id.popup_actions)).getChildAt(0)).performClick();
        EditText field = popup.findViewById(R.id.reply_field);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("On my way");
        // The send editor action submits the typed text through the reply action.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ShadowLooper.idleMainLooper();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent replied = sent.get(sent.size() - 1);
        assertEquals("reply.chat", replied.getAction());
        // The typed text comes back through RemoteInput.getResultsFromIntent under the same key
        // the RemoteInput was built with.
        assertEquals("On my way", RemoteInput.getResultsFromIntent(replied).getCharSequence("key_text_reply").toString());
        // The reply closes the popup, takes the notification off the notch and holds back plain
        // notifications for 3 s.
        assertNull(overlay.msgPopup);
        assertNull(overlay.notifInfo);
        // A lastNotificationTime above zero shows that the 3 s hold was started.
        assertTrue(overlay.lastNotificationTime > 0);
    }

    @Test
    public void aStyledAppLabelAndALargeIconSetAsAnIconShow() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SpannableString label = new SpannableString("Chat");
        // The span makes all four characters bold; toString in the check below drops the span, so
        // only the label's text is compared.
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        install(CHAT, label);
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);

        // recoverBuilder turns the built message back into a builder so a large icon can be added
        // to it.
        post(listener, CHAT, 5, Notification.Builder.recoverBuilder(app, message(app, "Ann", "Lunch?"))
                .setLargeIcon(Icon.createWithResource(app, R.drawable.disc)).build());
        await(() -> overlay.notifInfo != null);
        // With a large icon set as an Icon, the not_ic_bg view in the notch becomes visible.
        assertEquals(View.VISIBLE, overlay.mainView.findViewById(R.id.not_ic_bg).getVisibility());
        overlay.notifContainer.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Chat", ((TextView) overlay.msgPopup.overlay.findViewById(R.id.app_name)).getText().toString());
    }

    @Test
    public void filteredAppsDoNotShowAndRemovalClearsTheNotch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        install(CHAT, "Chat");
        install("com.example.mail", "Mail");
        // In SELECTED mode with only the mail package listed, the notification from the chat
        // package is skipped.
        Prefs.get(app).filterMode = "SELECTED";
        Prefs.get(app).filterPackages.add("com.example.mail");
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);

        // The notch had gone idle; a notification brings it back.
        overlay.hideIdle();
        // One second after hideIdle the main view is GONE, so the notification below has to bring
        // it back.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, overlay.mainView.getVisibility());
        post(listener, CHAT, 1, message(app, "Ann", "Lunch?"));
        StatusBarNotification mail = post(listener, "com.example.mail", 2, message(app, "Bob", "Invoice"));
        await(() -> overlay.notifInfo != null);
        // The chat notification was posted first, yet notifInfo belongs to mail, showing that the
        // chat one was filtered out.
        assertEquals("com.example.mail", overlay.notifInfo.packageName);
        assertEquals(View.VISIBLE, overlay.mainView.getVisibility());

        // Removing the notification shown in the notch clears notifInfo and hides its container.
        listener.onNotificationRemoved(mail);
        assertNull(overlay.notifInfo);
        assertEquals(View.GONE, overlay.notifContainer.getVisibility());
    }

    @Test
    public void withLongClickATapOpensTheContentAndQuickDisplayShowsAtOnce() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        install(CHAT, "Chat");
        // Both switches are set before connecting. longClick makes a tap open the content intent,
        // and quickDisplay creates the quick reply popup as soon as a notification arrives.
        Prefs.get(app).longClick = true;
        Prefs.get(app).quickDisplay = true;
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);

        post(listener, CHAT, 3, message(app, "Ann", "Lunch?"));
        await(() -> overlay.notifInfo != null);
        assertNotNull(overlay.quickReplyPopup);

        overlay.notifContainer.performClick();
        assertNull(overlay.msgPopup);
        // Instead of a popup, the tap starts the notification's content intent.
        assertEquals("open.chat", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationsOffShowNothing() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        install(CHAT, "Chat");
        Prefs.get(app).notificationsEnabled = false;
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        post(listener, CHAT, 4, message(app, "Ann", "Lunch?"));
        // Uses a fixed 50 rounds (about 0.5 s) instead of await, because await would fail while
        // notifInfo stays null.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNull(overlay.notifInfo);
    }
}
