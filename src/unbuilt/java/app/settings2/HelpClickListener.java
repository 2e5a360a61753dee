package app.settings2;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.brasavel.dynamic.notch.activities.HelpCenterActivity;

public final class HelpClickListener implements View.OnClickListener {

    public final NotchSettingsFragment Fragment;

    public final int mode;

    public HelpClickListener(NotchSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.Fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 opens the help screen. Any other mode steps the spread bar down by one.
        switch (mode) {
            case 0:
                Fragment.startActivity(new Intent(Fragment.getContext(), HelpCenterActivity.class));
                return;

            default:
                final ProgressBar spreadSeekBar = Fragment.spreadSeekBar;
                // ProgressBar clamps at its minimum, so a step below it has no effect, but
                // pendingSave still becomes true.
                spreadSeekBar.setProgress(spreadSeekBar.getProgress() - 1);
                Fragment.pendingSave = true;
        }


    }
}
