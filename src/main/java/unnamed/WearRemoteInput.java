/*
 * One remote input of a notification action: the key its result is sent under.
 */
package unnamed;

import android.app.RemoteInput;

public final class WearRemoteInput {
    public final String key;
    public final RemoteInput input;

    public WearRemoteInput(RemoteInput input) {
        this.key = input.getResultKey();
        this.input = input;
    }
}
