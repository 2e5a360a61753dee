package options;

import android.widget.CompoundButton;

import app.dialog.IntervalPickerDialog;

import unnamed.Prefs;

/**
 * The visibility picker's 3 s choice: checking it stores a 3000 ms visibility and clears
 * alwaysVisible.
 */
public final class IntervalToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final IntervalPickerDialog dialog;

    public IntervalToggleListener(IntervalPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            Prefs.get(dialog.getContext()).alwaysVisible = false;
            Prefs.get(dialog.getContext()).visibilityDuration = 3000;
            Prefs.save(dialog.getContext());
        }
    }
}
