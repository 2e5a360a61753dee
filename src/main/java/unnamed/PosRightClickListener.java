package unnamed;

import android.view.View;
import android.widget.ProgressBar;


/**
 * One class handles several fragment buttons, chosen by mode. Mode 0 hides the notice, mode 1
 * steps the horizontal bar up, and any other value steps the height bar up.
 */
public final class PosRightClickListener implements View.OnClickListener {

    public final int mode;

    public final NotchSettingsFragment fragment;

    public PosRightClickListener(NotchSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Prefs.get(fragment.getContext());
                Prefs.save(fragment.getContext());
                fragment.reminderView.setVisibility(View.GONE);
                return;

            case 1:
                final ProgressBar seekX = fragment.seekX;
                // ProgressBar clamps to its max, so a step at the top leaves progress unchanged,
                // but hasPendingChanges is still set.
                seekX.setProgress(seekX.getProgress() + 1);
                fragment.hasPendingChanges = true;
                return;

            default:
                final ProgressBar seekH = fragment.seekH;
                seekH.setProgress(seekH.getProgress() + 1);
                fragment.hasPendingChanges = true;
        }
    }
}
