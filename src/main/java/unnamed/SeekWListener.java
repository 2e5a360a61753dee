package unnamed;


import android.widget.SeekBar;


public final class SeekWListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment Fragment;

    public SeekWListener(NotchSettingsFragment fragment) {
        super();
        Fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        if (!Fragment.isUpdating) {
            if (NotchOverlay2.sizeListener != null) {
                // The first argument comes from this bar and the second from the height bar, each
                // plus 50. Progress 30 gives 80.
                NotchOverlay2.sizeListener.onSizeChanged(progress + 50, Fragment.seekH.getProgress() + 50);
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
        Fragment.seekX.setMax(Fragment.screenWidth - NotchOverlay2.notchWidth);
        Prefs.save(Fragment.getContext());
    }
}
