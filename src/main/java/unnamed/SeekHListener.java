package unnamed;


import android.widget.SeekBar;


public final class SeekHListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment fragment;

    public SeekHListener(NotchSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skipped while isUpdating is set, so values the fragment sets itself are not
        // forwarded.
        if (!fragment.isUpdating) {
            if (NotchOverlay2.sizeListener != null) {
                // Both arguments add 50, so progress 0 gives 50. The first comes from the width
                // bar, the second from this bar.
                NotchOverlay2.sizeListener.onSizeChanged(fragment.seekW.getProgress() + 50, progress + 50);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Prefs.save(fragment.getContext());
    }
}
