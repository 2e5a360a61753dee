/*
 * Shows and removes a notch-style overlay window and performs notification actions for it. dismiss
 * plays a shrink-and-fade animation, removes the overlay from the WindowManager when the animation
 * ends, and then tells the callback's notch controller to cancel, cancel and time-stamp, or open
 * its current notification. launchWearAction cancels a status-bar notification and sends a text
 * reply through the first reply-capable action it finds. It checks the notification's normal
 * actions first and then its wearable extension actions. The owner must set the fields before
 * calling: dismiss needs overlay, container and windowManager, and launchWearAction needs context.
 */
package unnamed;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.services.NotificationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class NotchOverlay {
   public Context context;
   public ViewGroup container;
   public WindowManager windowManager;
   public RelativeLayout overlay;
   public float pivotX;
   public WindowManager.LayoutParams layoutParams;
   /**
    * Optional; when null, dismiss only animates and removes the overlay and leaves every
    * notification alone.
    */
   public NotchCallback callback;
   /**
    * Cleared in the animation-end callback just before the view is removed, so it is already false
    * even if the removal throws.
    */
   public boolean showing;

   /**
    * action picks the follow-up: 1 cancels and clears the current notification, 2 does the same
    * and stores the dismissal time, 3 opens it, and any other value runs only the shared cleanup
    * at the end.
    */
   public final void dismiss(int action) {
      this.container.setVisibility(View.VISIBLE);
      // Scales both axes from 1 to 0 around a pivot measured relative to the view's own size, at
      // pivotX horizontally and at the top edge vertically, so the view shrinks up toward that
      // point.
      Animation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, this.pivotX, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(300L);
      animation.setInterpolator(new AnticipateInterpolator());
      animation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public final void onAnimationEnd(Animation finished) {
            container.setVisibility(View.VISIBLE);
            View root = overlay;
            root.clearAnimation();
            try {
               showing = false;
               // Removal happens only here, after the 300 ms animation; a failure such as the view
               // no longer being attached is printed and otherwise ignored.
               windowManager.removeView(root);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         public final void onAnimationRepeat(Animation repeated) {}

         @Override
         public final void onAnimationStart(Animation started) {}
      });
      // Holds the zero scale after the animation ends so the container does not flash back to full
      // size before the window is removed.
      animation.setFillAfter(true);
      View root = this.overlay;
      root.findViewById(R.id.container).startAnimation(animation);
      root.findViewById(R.id.container2).setAlpha(1.0F);
      // The second container fades over the same 300 ms as the scale, so both finish together.
      root.findViewById(R.id.container2).animate().alpha(0.0F).setDuration(300L).start();
      NotchCallback callback = this.callback;
      if (callback != null) {
         NotificationListenerService service = callback.service;
         NotchOverlay2 notch = callback.notch;
         // Cancelling is best effort: without an active listener binding the service throws
         // SecurityException, which is logged, and the local notification state is cleared anyway.
         if (action == 1) {
            NotifInfo current = notch.notifInfo;
            String key = current != null ? current.key : null;
            if (key != null) {
               try {
                  service.cancelNotification(key);
               } catch (SecurityException e) {
                  Log.w("BABABA", "cancelNotification failed; notification listener not bound", e);
               }
            }
            notch.clearNotification();
         } else if (action == 2) {
            NotifInfo current = notch.notifInfo;
            String key = current != null ? current.key : null;
            if (key != null) {
               try {
                  service.cancelNotification(key);
               } catch (SecurityException e) {
                  Log.w("BABABA", "cancelNotification failed; notification listener not bound", e);
               }
            }
            notch.clearNotification();
            // Only action 2 stores the dismissal time, which holds back plain notifications for
            // the next 3 s; actions 1 and 3 leave lastNotificationTime unchanged.
            notch.lastNotificationTime = System.currentTimeMillis();
         } else if (action == 3) {
            notch.openCurrentNotification();
         }
         // Runs 350 ms later, which is 50 ms after the 300 ms animation ends; new Handler() binds
         // to the calling thread's Looper, so dismiss must run on a Looper thread such as the main
         // thread.
         new Handler().postDelayed(new NotchTask(notch, 4), 350L);
         // Cleared at once, before the delayed task and the animation-end removal have run.
         notch.msgPopup = null;
      }
   }

   /**
    * Cancels first, so the notification disappears even when no reply action is found and only a
    * log line is written.
    */
   public final void launchWearAction(NotificationListener listener, StatusBarNotification notification, String resultKey, String replyText) {
      try {
         listener.cancelNotification(notification.getKey());
      } catch (SecurityException e) {
         Log.w("MsgWidget", "cancelNotification failed; notification listener not bound", e);
      }
      Notification target = notification.getNotification();
      WearActionLauncher launcher = null;
      WearAction.Entry action;
      int index = 0;
      // Look for a regular action whose remote input is a reply input.
      findAction:
      while (true) {
         Notification.Action[] actions = target.actions;
         int count = actions != null ? actions.length : 0;
         // With a null actions array, count is 0 and the search ends immediately with action null.
         if (index >= count) {
            action = null;
            break;
         }
         action = WearAction.from(actions[index]);
         WearRemoteInput[] inputs = action.inputs;
         if (inputs != null) {
            for (int i = 0; i < inputs.length; i++) {
               if (ReplyKeyMatcher.matches(inputs[i].key)) {
                  // The labeled break leaves action on the matching entry; an entry whose inputs
                  // do not match is overwritten on the next pass, and running past the end resets
                  // action to null.
                  break findAction;
               }
            }
         }
         index++;
      }
      if (action == null) {
         // Fall back to the actions stored in the wearable extensions.
         ArrayList wearActions = new ArrayList<>();
         ArrayList pages = new ArrayList<>();
         Bundle extras = target.extras;
         Bundle wearableExtensions;
         if (extras != null) {
            // The wearable options sit in a nested Bundle under this key; missing extras or a
            // missing key leave the fallback list empty, so action ends null.
            wearableExtensions = extras.getBundle("android.wearable.EXTENSIONS");
         } else {
            wearableExtensions = null;
         }
         if (wearableExtensions != null) {
            ArrayList actionList = wearableExtensions.getParcelableArrayList("actions");
            if (actionList != null) {
               int size = actionList.size();
               WearAction.Entry[] parsed = new WearAction.Entry[size];
               for (int i = 0; i < size; i++) {
                  parsed[i] = WearActionParser.parse(actionList, i);
               }
               Collections.addAll(wearActions, parsed);
            }
            wearableExtensions.getInt("flags", 1);
            PendingIntent displayIntent = (PendingIntent) wearableExtensions.getParcelable("displayIntent");
            Parcelable[] pageArray = wearableExtensions.getParcelableArray("pages");
            Notification[] pageNotifications;
            // Pages that arrive as a generic Parcelable[] are copied into a Notification[] and
            // written back into the notification's own extras, so later reads get the typed array.
            if (!(pageArray instanceof Notification[]) && pageArray != null) {
               pageNotifications = new Notification[pageArray.length];
               for (int i = 0; i < pageArray.length; i++) {
                  pageNotifications[i] = (Notification) pageArray[i];
               }
               wearableExtensions.putParcelableArray("pages", pageNotifications);
            } else {
               pageNotifications = (Notification[]) pageArray;
            }
            if (pageNotifications != null) {
               Collections.addAll(pages, pageNotifications);
            }
            Bitmap background = (Bitmap) wearableExtensions.getParcelable("background");
            wearableExtensions.getInt("contentIcon");
            wearableExtensions.getInt("contentIconGravity", 8388613);
            wearableExtensions.getInt("contentActionIndex", -1);
            wearableExtensions.getInt("customSizePreset", 0);
            wearableExtensions.getInt("customContentHeight");
            wearableExtensions.getInt("gravity", 80);
            wearableExtensions.getInt("hintScreenTimeout");
            wearableExtensions.getString("dismissalId");
            wearableExtensions.getString("bridgeTag");
         }
         Iterator iterator = wearActions.iterator();
         findInput:
         while (true) {
            if (!iterator.hasNext()) {
               action = null;
               break;
            }
            action = (WearAction.Entry) iterator.next();
            if (action.inputs != null) {
               for (int i = 0; i < action.inputs.length; i++) {
                  WearRemoteInput input = action.inputs[i];
                  // This fallback is looser than the first search: besides keys that
                  // ReplyKeyMatcher accepts, it takes any input whose key contains "input" in any
                  // letter case.
                  if (ReplyKeyMatcher.matches(input.key) || input.key.toLowerCase().contains("input")) {
                     break findInput;
                  }
               }
            }
         }
      }
      if (action != null) {
         launcher = new WearActionLauncher(action, resultKey);
      }
      if (launcher != null) {
         try {
            // Only PendingIntent.CanceledException is caught, which is thrown when the intent can
            // no longer be sent; any other exception from launch reaches the caller.
            launcher.launch(context, replyText);
         } catch (PendingIntent.CanceledException e) {
            Log.i("GGGGG", "CRAP " + e);
         }
      } else {
         Log.i("GGGG", "not success");
      }
   }
}
