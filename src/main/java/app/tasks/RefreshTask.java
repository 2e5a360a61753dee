/*
 * Posted by the style pickers 500 ms after a style change: once the overlay has rebuilt the notch
 * in the new style, it re-applies the stored position and size.
 */
package app.tasks;

import androidx.fragment.app.Fragment;

import unnamed.NotchOverlay2;

public final class RefreshTask implements Runnable {
    public final Fragment fragment;

    public RefreshTask(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped once the fragment has no context, that is, when it is detached.
        if (fragment.getContext() != null && NotchOverlay2.positionListener != null) {
            NotchOverlay2.positionListener.onPositionChanged(-100, -100);
        }
    }
}
