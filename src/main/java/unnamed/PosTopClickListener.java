package unnamed;

import android.view.View;
import android.widget.ProgressBar;

public final class PosTopClickListener implements View.OnClickListener {

    public final NotchSettingsFragment fragment;

    public final int mode;

    public PosTopClickListener(NotchSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 steps the vertical bar down and any other mode steps the width bar up. Both set
        // hasPendingChanges, even when ProgressBar clamping leaves the value unchanged.
        switch (mode) {

            case 0:
                final ProgressBar seekY = this.fragment.seekY;
                seekY.setProgress(seekY.getProgress() - 1);
                this.fragment.hasPendingChanges = true;

                return;

            default:
                final ProgressBar seekW = fragment.seekW;
                seekW.setProgress(seekW.getProgress() + 1);
                fragment.hasPendingChanges = true;
        }


    }
}
