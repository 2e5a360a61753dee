/*
 * The hook that runs before every switch of the main screen's tabs. No version of the app holds
 * its body, so nothing is known to run here and it does nothing.
 */
package unnamed;

import com.brasavel.dynamic.notch.activities.MainActivity;

public final class NavHelper {
    private NavHelper() {}

    public static void reset(MainActivity activity) {
    }
}
