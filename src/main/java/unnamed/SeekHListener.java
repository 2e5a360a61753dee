package unnamed;


import android.widget.SeekBar;


public final class SeekHListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment Fragment;

    public SeekHListener(NotchSettingsFragment fragment) {
        super();
        Fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        // Skipped while isUpdating is set, so values the fragment sets itself are not
        // forwarded.
        if (!Fragment.isUpdating) {
            if (NotchOverlay2.sizeListener != null) {
                // Both arguments add 50, so progress 0 gives 50. The first comes from the speed
                // bar, the second from this bar.
                NotchOverlay2.sizeListener.onSizeChanged(Fragment.seekW.getProgress() + 50, progress + 50);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Prefs.save(Fragment.getContext());
    }
}
