package unnamed;


import android.widget.SeekBar;


public final class SeekXListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment Fragment;

    public SeekXListener(NotchSettingsFragment fragment) {
        super();
        Fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        // Skipped while isUpdating is set, so values the fragment sets itself don't move the
        // window.
        if (!Fragment.isUpdating) {
            if (NotchOverlay2.positionListener != null) {
                // x is the raw progress. y is the vertical bar minus defaultSize, so 120 and 100
                // give 20.
                NotchOverlay2.positionListener.onPositionChanged(progress, Fragment.seekY.getProgress() - NotchOverlay2.notchDefaultY);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // p_2.x runs once on release, not on every progress change.
        Prefs.save(Fragment.getContext());
    }
}
