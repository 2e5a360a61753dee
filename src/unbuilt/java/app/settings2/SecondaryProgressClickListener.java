package app.settings2;

import android.view.View;
import android.widget.ProgressBar;

public final class SecondaryProgressClickListener implements View.OnClickListener {

    public final NotchSettingsFragment Fragment;

    public final int mode;

    public SecondaryProgressClickListener(NotchSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.Fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 steps the vertical bar down and any other mode steps the speed bar up. Both set
        // pendingSave, even when ProgressBar clamping leaves the value unchanged.
        switch (mode) {

            case 0:
                final ProgressBar verticalSeekBar = this.Fragment.verticalSeekBar;
                verticalSeekBar.setProgress(verticalSeekBar.getProgress() - 1);
                this.Fragment.pendingSave = true;

                return;

            default:
                final ProgressBar speedSeekBar = Fragment.speedSeekBar;
                speedSeekBar.setProgress(speedSeekBar.getProgress() + 1);
                Fragment.pendingSave = true;
        }


    }
}
