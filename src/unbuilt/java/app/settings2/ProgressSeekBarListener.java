package app.settings2;

import app.notch.Window2;

import android.widget.SeekBar;

import com.zipoapps.premiumhelper.util.p_2;

public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment Fragment;

    public ProgressSeekBarListener(NotchSettingsFragment fragment) {
        super();
        Fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        // Skipped while updatingSeekBars is set, so values the fragment sets itself don't move the
        // window.
        if (!Fragment.updatingSeekBars) {
            if (Window2.positionListener != null) {
                // x is the raw progress. y is the vertical bar minus defaultSize, so 120 and 100
                // give 20.
                Window2.positionListener.update(progress, Fragment.verticalSeekBar.getProgress() - Window2.defaultSize);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // p_2.x runs once on release, not on every progress change.
        p_2.x(Fragment.getContext());
    }
}
