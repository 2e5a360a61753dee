/*
 * Sends a reply through a notification action: the text goes in the remote-input results, under
 * each of the action's input keys (or under resultKey when the action names none), and the
 * action's intent is sent with them.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class WearActionLauncher {
    private final WearAction.Entry action;
    private final String resultKey;

    public WearActionLauncher(WearAction.Entry action, String resultKey) {
        this.action = action;
        this.resultKey = resultKey;
    }

    public void launch(Context context, String text) throws PendingIntent.CanceledException {
        Intent intent = new Intent();
        Bundle results = new Bundle();
        if (action.inputs == null || action.inputs.length == 0) {
            results.putCharSequence(resultKey, text);
            intent.putExtra(resultKey, text);
        } else {
            RemoteInput[] inputs = new RemoteInput[action.inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                inputs[i] = action.inputs[i].input;
                results.putCharSequence(action.inputs[i].key, text);
            }
            RemoteInput.addResultsToIntent(inputs, intent, results);
        }
        action.intent.send(context, 0, intent);
    }
}
