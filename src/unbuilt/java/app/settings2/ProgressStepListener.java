package app.settings2;

import android.view.View;
import android.widget.ProgressBar;

import com.zipoapps.premiumhelper.util.p_2;

/**
 * One class handles several fragment buttons, chosen by mode. Mode 0 hides the notice, mode 1
 * steps the horizontal bar up, and any other value steps the spread bar up.
 */
public final class ProgressStepListener implements View.OnClickListener {

    public final int mode;

    public final NotchSettingsFragment fragment;

    public ProgressStepListener(NotchSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                p_2.m(fragment.getContext());
                p_2.x(fragment.getContext());
                fragment.noticeView.setVisibility(View.GONE);
                return;

            case 1:
                final ProgressBar horizontalSeekBar = fragment.horizontalSeekBar;
                // ProgressBar clamps to its max, so a step at the top leaves progress unchanged,
                // but pendingSave is still set.
                horizontalSeekBar.setProgress(horizontalSeekBar.getProgress() + 1);
                fragment.pendingSave = true;
                return;

            default:
                final ProgressBar spreadSeekBar = fragment.spreadSeekBar;
                spreadSeekBar.setProgress(spreadSeekBar.getProgress() + 1);
                fragment.pendingSave = true;
        }
    }
}
