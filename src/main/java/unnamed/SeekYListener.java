package unnamed;


import android.widget.SeekBar;


public final class SeekYListener implements SeekBar.OnSeekBarChangeListener {

    public final NotchSettingsFragment activityProvider;

    public SeekYListener(NotchSettingsFragment fragment) {
        super();
        activityProvider = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Skipped while isUpdating is set, so values the fragment sets itself don't move the
        // window.
        if (!activityProvider.isUpdating && NotchOverlay2.positionListener != null) {
            int x = Prefs.get(activityProvider.getContext()).posX;
            // y is progress minus defaultSize. For example, progress 120 with defaultSize 100
            // gives 20.
            NotchOverlay2.positionListener.onPositionChanged(x, i - NotchOverlay2.notchDefaultY);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // p_2.x runs once on release, not on every progress change.
        Prefs.save(activityProvider.getContext());
    }


}
