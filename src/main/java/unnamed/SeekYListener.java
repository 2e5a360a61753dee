package unnamed;


import android.widget.SeekBar;


public final class SeekYListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment fragment;

    public SeekYListener(NotchSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skipped while isUpdating is set, so values the fragment sets itself don't move the
        // window.
        if (!fragment.isUpdating && NotchOverlay2.positionListener != null) {
            int x = Prefs.get(fragment.getContext()).posX;
            // y is progress minus notchDefaultY. For example, progress 120 with notchDefaultY 100
            // gives 20.
            NotchOverlay2.positionListener.onPositionChanged(x, progress - NotchOverlay2.notchDefaultY);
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
