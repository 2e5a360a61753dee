package app.settings2;

import app.notch.Window2;

import android.widget.SeekBar;

import com.zipoapps.premiumhelper.util.p_2;

public final class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment Fragment;

    public OffsetSeekBarListener(NotchSettingsFragment fragment) {
        super();
        Fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        // Skipped while updatingSeekBars is set, so values the fragment sets itself are not
        // forwarded.
        if (!Fragment.updatingSeekBars) {
            if (Window2.sizeListener != null) {
                // Both arguments add 50, so progress 0 gives 50. The first comes from the speed
                // bar, the second from this bar.
                Window2.sizeListener.update(Fragment.speedSeekBar.getProgress() + 50, progress + 50);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        p_2.x(Fragment.getContext());
    }
}
