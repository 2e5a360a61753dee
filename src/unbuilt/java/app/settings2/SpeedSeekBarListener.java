package app.settings2;

import app.notch.Window2;

import android.widget.SeekBar;

import com.zipoapps.premiumhelper.util.p_2;

public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment activityProvider;

    public SpeedSeekBarListener(NotchSettingsFragment fragment) {
        super();
        activityProvider = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Skipped while updatingSeekBars is set, so values the fragment sets itself don't move the
        // window.
        if (!activityProvider.updatingSeekBars && Window2.positionListener != null) {
            int x = p_2.m(activityProvider.getContext()).B;
            // y is progress minus defaultSize. For example, progress 120 with defaultSize 100
            // gives 20.
            Window2.positionListener.update(x, i - Window2.defaultSize);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // p_2.x runs once on release, not on every progress change.
        p_2.x(activityProvider.getContext());
    }


}
