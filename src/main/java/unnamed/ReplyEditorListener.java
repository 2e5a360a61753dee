/*
 * Handles the editor action of the inline reply field shown for a notification. A send action with
 * non-empty text passes the text, the notification and its key to the controller and then
 * dismisses the overlay. Any other action closes the reply panel, shows the actions panel again
 * and hides the soft keyboard. Every reference it needs arrives through the constructor and is
 * never replaced.
 */
package unnamed;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavel.dynamic.notch.services.NotificationListener;

public final class ReplyEditorListener implements TextView.OnEditorActionListener {
    public final NotchOverlay controller;
    public final EditText replyField;
    public final NotificationListener service;
    public final StatusBarNotification notification;
    public final String notificationKey;
    public final View replyPanel;
    public final LinearLayout actionsPanel;
    public final Context context;

    /**
     * Stores each collaborator as given, with no null checks. context is the only one
     * onEditorAction tests for null, so the others must be non-null on the paths that use them.
     */
    public ReplyEditorListener(
            NotchOverlay controller,
            EditText replyField,
            NotificationListener service,
            StatusBarNotification notification,
            String notificationKey,
            View replyPanel,
            LinearLayout actionsPanel,
            Context context) {
        this.controller = controller;
        this.replyField = replyField;
        this.service = service;
        this.notification = notification;
        this.notificationKey = notificationKey;
        this.replyPanel = replyPanel;
        this.actionsPanel = actionsPanel;
        this.context = context;
    }

    /**
     * Returning true tells the framework the send was handled. Every other path returns false, so
     * the editor's default handling still runs.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // An empty field falls through and returns false, which leaves the reply panel open.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String replyText = this.replyField.getText().toString();
            if (!TextUtils.isEmpty(replyText)) {
                controller.launchWearAction(this.service, this.notification, this.notificationKey, replyText);
                // The reply is sent before the dismiss. Code 2 also stamps the dismissal time on
                // the notch.
                controller.dismiss(2);
                return true;
            }
        } else {
            // Any action ID other than send counts as leaving the reply and swaps the panels back.
            // This includes IME_ACTION_DONE, and a hardware Enter press, which arrives as
            // IME_NULL.
            this.replyPanel.setVisibility(View.GONE);
            this.actionsPanel.setVisibility(View.VISIBLE);
            if (this.context != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // The keyboard is hidden with the reply panel's window token. Setting the
                    // panel GONE above leaves it attached to its window, so the token is still
                    // valid here.
                    inputMethodManager.hideSoftInputFromWindow(this.replyPanel.getWindowToken(), 0);
                    return false;
                }
            }
        }
        return false;
    }
}
