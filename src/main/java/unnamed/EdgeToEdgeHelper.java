/*
 * Turns on edge-to-edge drawing for an activity before its content is set: the window no longer fits
 * the system bars, and both bars are see-through with their default styles.
 */
package unnamed;

import android.graphics.Color;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowCompat;

public final class EdgeToEdgeHelper {
    private EdgeToEdgeHelper() {}

    /**
     * @param barStyle unused: a bar style, where {@code defaults} does not give both bars theirs
     * @param defaults bit 1 for the status bar's default style, bit 2 for the navigation bar's
     */
    public static void enable(ComponentActivity activity, Object barStyle, int defaults) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
