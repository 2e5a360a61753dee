/*
 * Reads one action of a notification's wearable extensions, which keeps them as a list of
 * notification actions.
 */
package unnamed;

import android.app.Notification;

import java.util.ArrayList;

public final class WearActionParser {
    private WearActionParser() {}

    public static WearAction.Entry parse(ArrayList list, int index) {
        return WearAction.from((Notification.Action) list.get(index));
    }
}
