/*
 * The screens' window setup and the probes for the accesses that the overlay needs.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class OverlayPermissions {
    private OverlayPermissions() {}

    /**
     * Called right after setContentView: with edge-to-edge on, keeps the content clear of the
     * status and navigation bars.
     */
    public static void configure(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
