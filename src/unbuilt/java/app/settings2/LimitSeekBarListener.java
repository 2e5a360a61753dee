package app.settings2;

import app.notch.Window2;

import android.widget.SeekBar;

import com.zipoapps.premiumhelper.util.p_2;

public final class LimitSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment Fragment;

    public LimitSeekBarListener(NotchSettingsFragment fragment) {
        super();
        Fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        if (!Fragment.updatingSeekBars) {
            if (Window2.sizeListener != null) {
                // The first argument comes from this bar and the second from the spread bar, each
                // plus 50. Progress 30 gives 80.
                Window2.sizeListener.update(progress + 50, Fragment.spreadSeekBar.getProgress() + 50);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The horizontal range becomes screenWidth minus panelWidth before p_2.x runs. For
        // example, 1080 and 200 give a max of 880.
        Fragment.horizontalSeekBar.setMax(Fragment.screenWidth - Window2.panelWidth);
        p_2.x(Fragment.getContext());
    }
}
