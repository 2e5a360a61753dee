/*
 * Runs the dismissal of a floating notch overlay and the sending of inline replies to
 * notifications. dismissWithAction shrinks a view inside overlayView toward its top edge while
 * fading the full background. When the animation ends it removes overlayView from the
 * WindowManager, and when pendingState is set it applies a follow-up step to the notch window that
 * pendingState names. executeWearAction cancels the posted notification and looks for an action
 * that takes remote input, first among the notification's own actions and then among its wearable
 * extension actions. It sends the reply text through the first match. The fields must be set
 * before dismissWithAction runs; executeWearAction uses only context.
 */
package app.notch;

import compat.WearActionParser;
import compat.WearActionParser.WearAction;
import compat.WearActionReader;
import compat.WearRemoteInput;

import app.notch.OverlayRunnable;
import app.notch.Window2;
import app.notch.Window2.PendingDismissState;

import reply.ReplyKeywordMatcher;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.models.Action;

import java.util.ArrayList;
import java.util.Collections;

public final class NotchOverlay {

    public Context context;
    public ViewGroup container;
    public RelativeLayout overlayView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Reset to false when the exit animation ends, just before the view is removed; nothing in
     * this class sets it to true.
     */
    public boolean dismissing;
    /**
     * Horizontal pivot of the exit scale as a fraction of the animated view's width, since pivot
     * type 1 is RELATIVE_TO_SELF. For example, 0.5 shrinks the view toward its top center.
     */
    public float pivotX;

    public WindowManager windowManager;

    /**
     * When non-null, names the listener service and the notch window that dismissWithAction
     * updates. dismissWithAction reads it but does not clear it.
     */
    public PendingDismissState pendingState;

    public final void dismissWithAction(int action) {
        container.setVisibility(View.VISIBLE);
        // Scales from full size to zero on both axes. The Y pivot is 0 relative to self, so the
        // view collapses toward its top edge.
        ScaleAnimation exit = new ScaleAnimation(
                1.0F, 0.0F, 1.0F, 0.0F, 1, pivotX, 1, 0.0F);
        exit.setDuration(300L);
        // AnticipateInterpolator makes the view swell slightly before it shrinks, all within the
        // same 300 ms.
        exit.setInterpolator(new AnticipateInterpolator());
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                NotchOverlay overlay = NotchOverlay.this;
                overlay.container.setVisibility(View.VISIBLE);
                overlay.overlayView.clearAnimation();
                // dismissing is cleared before removeView, so it resets even when removal throws,
                // for example when the view is no longer attached.
                try {
                    overlay.dismissing = false;
                    overlay.windowManager.removeView(overlay.overlayView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {}

            @Override
            public final void onAnimationStart(Animation animation) {}
        });
        // Fill-after keeps the zero-size frame drawn, so the view does not flash back at full size
        // before onAnimationEnd removes it.
        exit.setFillAfter(true);
        overlayView.findViewById(R.id.dismiss_area).startAnimation(exit);
        // Alpha is reset to 1 first, so the fade always starts from fully opaque; its 300 ms
        // matches the scale's duration.
        overlayView.findViewById(R.id.full_bg).setAlpha(1.0F);
        overlayView.findViewById(R.id.full_bg).animate().alpha(0.0F).setDuration(300L).start();
        if (pendingState != null) {
            NotificationListenerService service = pendingState.service;
            Window2 notch = pendingState.window;
            // Action codes: 0 and unknown values change nothing. 1 cancels the media notification,
            // if there is one, and clears the media state. 2 does the same and records the current
            // time as idleTime. 3 shows the music preview.
            switch (action) {
                case 0:
                    break;
                case 1:
                    // The key is read before clearMediaState, and clearMediaState is called even
                    // when no media state exists.
                    if (notch.mediaState != null) {
                        service.cancelNotification(notch.mediaState.key);
                    }
                    notch.clearMediaState();
                    break;
                case 2:
                    if (notch.mediaState != null) {
                        service.cancelNotification(notch.mediaState.key);
                    }
                    notch.clearMediaState();
                    notch.idleTime = System.currentTimeMillis();
                    break;
                case 3:
                    notch.showMusicPreview();
                    break;
                default:
                    break;
            }
            // The 350 ms delay lands 50 ms after the 300 ms exit animations finish. new Handler()
            // binds to the calling thread's Looper, so this method must run on a thread that has
            // one, such as the main thread.
            new Handler().postDelayed(new OverlayRunnable(notch, 4), 350);
            notch.messageWindow = null;
        }
    }

    public final void executeWearAction(NotificationListenerService service, StatusBarNotification notification, String key, String text) {
        // The notification is cancelled first, so it disappears even when no reply action is found
        // and only the final log line follows.
        service.cancelNotification(notification.getKey());
        Notification notif = notification.getNotification();
        Action wearAction = null;
        WearAction inlineReply = null;
        int actionsLength = notif.actions != null ? notif.actions.length : 0;
        // First pass over the notification's standard actions, matched only by the keyword test.
        // The loop stops at the first action with a matching remote input, so earlier actions win.
        // With no actions the length is 0 and the pass is skipped.
        for (int i = 0; i < actionsLength && inlineReply == null; i++) {
            WearAction action = WearActionParser.parse(notif.actions[i]);
            WearRemoteInput[] inputs = action.remoteInputs;
            if (inputs != null) {
                for (int j = 0; j < inputs.length && inlineReply == null; j++) {
                    if (ReplyKeywordMatcher.matches(inputs[j].resultKey)) {
                        inlineReply = action;
                    }
                }
            }
        }
        if (inlineReply == null) {
            ArrayList<WearAction> actions = new ArrayList<>();
            ArrayList<Notification> pages = new ArrayList<>();
            Bitmap background = null;
            // Source for the second pass: the wearable extension bundle stored in the notification
            // extras, if there is one.
            Bundle extendedData = notif.extras != null ? notif.extras.getBundle("android.wearable.EXTENSIONS") : null;
            if (extendedData != null) {
                ArrayList notifActions = extendedData.getParcelableArrayList("actions");
                if (notifActions != null) {
                    int size = notifActions.size();
                    WearAction[] parsedActions = new WearAction[size];
                    for (int i = 0; i < size; i++) {
                        parsedActions[i] = WearActionReader.readAction(notifActions, i);
                    }
                    Collections.addAll(actions, parsedActions);
                }
                int flags = extendedData.getInt("flags", 1);
                PendingIntent displayIntent = (PendingIntent) extendedData.getParcelable("displayIntent");
                Parcelable[] parcelablePages = extendedData.getParcelableArray("pages");
                Notification[] pageArray;
                // Pages may come back as a plain Parcelable[]; store them again as Notification[].
                if (!(parcelablePages instanceof Notification[]) && parcelablePages != null) {
                    pageArray = new Notification[parcelablePages.length];
                    for (int i = 0; i < parcelablePages.length; i++) {
                        pageArray[i] = (Notification) parcelablePages[i];
                    }
                    extendedData.putParcelableArray("pages", pageArray);
                } else {
                    pageArray = (Notification[]) parcelablePages;
                }
                if (pageArray != null) {
                    Collections.addAll(pages, pageArray);
                }
                background = (Bitmap) extendedData.getParcelable("background");
                int contentIcon = extendedData.getInt("contentIcon");
                int contentIconGravity = extendedData.getInt("contentIconGravity", Gravity.END);
                int contentActionIndex = extendedData.getInt("contentActionIndex", -1);
                int customSizePreset = extendedData.getInt("customSizePreset", 0);
                int customContentHeight = extendedData.getInt("customContentHeight");
                int gravity = extendedData.getInt("gravity", Gravity.BOTTOM);
                int hintScreenTimeout = extendedData.getInt("hintScreenTimeout");
                String dismissalId = extendedData.getString("dismissalId");
                String bridgeTag = extendedData.getString("bridgeTag");
            }
            // The wearable actions use a looser test: a result key also matches when, lowercased,
            // it contains input. For example, a key of quickInput matches even if the keyword test
            // fails.
            for (WearAction action : actions) {
                if (action.remoteInputs != null) {
                    for (int j = 0; j < action.remoteInputs.length && inlineReply == null; j++) {
                        WearRemoteInput ri = action.remoteInputs[j];
                        if (ReplyKeywordMatcher.matches(ri.resultKey) || ri.resultKey.toLowerCase().contains("input")) {
                            inlineReply = action;
                        }
                    }
                }
                if (inlineReply != null) {
                    break;
                }
            }
        }
        // The matched action is wrapped with the caller's key and given context and the text. A
        // cancelled PendingIntent during send is only logged, not rethrown.
        if (inlineReply != null) {
            wearAction = new Action(inlineReply, key);
        }
        if (wearAction != null) {
            try {
                wearAction.send(this.context, text);
            } catch (PendingIntent.CanceledException e) {
                Log.i("GGGGG", "CRAP " + e);
            }
        } else {
            Log.i("GGGG", "not success");
        }
    }
}
