/*
 * Animation listener that keeps a reference to a NotchOverlay, so its callbacks can reach the
 * overlay's pending dismiss state.
 */
package app.notch;

import android.view.animation.Animation;

import app.notch.Window2.PendingDismissState;

public final class OverlayAnimationListener implements Animation.AnimationListener {
    public final NotchOverlay notch;

    public OverlayAnimationListener(NotchOverlay notch) {
        this.notch = notch;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        PendingDismissState pendingState = notch.pendingState;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
