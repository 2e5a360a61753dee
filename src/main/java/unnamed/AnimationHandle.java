/*
 * A popup window under the notch that can be taken away.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

public final class AnimationHandle {
    private final WindowManager windowManager;
    private final View view;

    public AnimationHandle(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    /** Fades the popup out and removes its window. */
    public void cancel() {
        view.animate().alpha(0f).setDuration(200).withEndAction(() -> {
            if (view.getWindowToken() != null) {
                windowManager.removeView(view);
            }
        }).start();
    }
}
