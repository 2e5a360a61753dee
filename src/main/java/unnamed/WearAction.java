/*
 * A notification action with its remote inputs, read from the action itself.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;

/**
 * Turns a Notification.Action into an Entry with its actionIntent and one WearRemoteInput per
 * remote input, at the same index. When getRemoteInputs returns null, Entry.inputs stays null
 * instead of an empty array, so callers must check for null before looping over it.
 */
public final class WearAction {
    private WearAction() {}

    public static final class Entry {
        public final PendingIntent intent;
        public final WearRemoteInput[] inputs;

        Entry(PendingIntent intent, WearRemoteInput[] inputs) {
            this.intent = intent;
            this.inputs = inputs;
        }
    }

    public static Entry from(Notification.Action action) {
        RemoteInput[] remote = action.getRemoteInputs();
        WearRemoteInput[] inputs = null;
        if (remote != null) {
            inputs = new WearRemoteInput[remote.length];
            for (int i = 0; i < remote.length; i++) {
                inputs[i] = new WearRemoteInput(remote[i]);
            }
        }
        return new Entry(action.actionIntent, inputs);
    }
}
