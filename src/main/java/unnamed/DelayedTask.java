/*
 * Runs one of two deferred actions chosen by kind: 0 makes an Overlay visible, and any other value
 * collapses a notch's quick-reply popup.
 */
package unnamed;

import android.os.Handler;

public final class DelayedTask implements Runnable {
   public final byte kind;
   public final Object target;

   public DelayedTask(byte kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((Overlay) target).setVisible(true);
            return;
         default: {
            NotchOverlay2 notch = (NotchOverlay2) target;
            // Does nothing unless both the main view and the popup still exist, so a task that
            // arrives after either was cleared exits without effect.
            if (notch.mainView != null && notch.quickReplyPopup != null) {
               notch.showNotch(false);
               AnimationHandle popup = notch.quickReplyPopup;
               popup.cancel();
               // Posts the follow-up 300 ms later on the current thread's Looper, after cancelling
               // the popup, and calls startAutoHide right away without waiting for it.
               new Handler().postDelayed(new NotchTask(notch, 2), 300L);
               notch.startAutoHide();
            }
            return;
         }
      }
   }
}
