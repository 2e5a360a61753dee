package unnamed;


import android.widget.SeekBar;


public final class SeekWListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment fragment;

    public SeekWListener(NotchSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fragment.isUpdating) {
            if (NotchOverlay2.sizeListener != null) {
                // The first argument comes from this bar and the second from the height bar, each
                // plus 50. Progress 30 gives 80.
                NotchOverlay2.sizeListener.onSizeChanged(progress + 50, fragment.seekH.getProgress() + 50);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The horizontal range becomes screenWidth minus notchWidth before Prefs.save runs. For
        // example, 1080 and 200 give a max of 880.
        fragment.seekX.setMax(fragment.screenWidth - NotchOverlay2.notchWidth);
        Prefs.save(fragment.getContext());
    }
}
