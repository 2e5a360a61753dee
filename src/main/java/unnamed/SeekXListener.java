package unnamed;


import android.widget.SeekBar;


public final class SeekXListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment fragment;

    public SeekXListener(NotchSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skipped while isUpdating is set, so values the fragment sets itself don't move the
        // window.
        if (!fragment.isUpdating) {
            if (NotchOverlay2.positionListener != null) {
                // x is the raw progress. y is the vertical bar minus notchDefaultY, so 120 and 100
                // give 20.
                NotchOverlay2.positionListener.onPositionChanged(progress, fragment.seekY.getProgress() - NotchOverlay2.notchDefaultY);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Prefs.save runs once on release, not on every progress change.
        Prefs.save(fragment.getContext());
    }
}
