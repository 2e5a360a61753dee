package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.brasavel.dynamic.notch.activities.HelpCenterActivity;

public final class SizeHlClickListener implements View.OnClickListener {

    public final NotchSettingsFragment fragment;

    public final int mode;

    public SizeHlClickListener(NotchSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 opens the help screen. Any other mode steps the height bar down by one.
        switch (mode) {
            case 0:
                fragment.startActivity(new Intent(fragment.getContext(), HelpCenterActivity.class));
                return;

            default:
                final ProgressBar seekH = fragment.seekH;
                // ProgressBar clamps at its minimum, so a step below it has no effect, but
                // hasPendingChanges still becomes true.
                seekH.setProgress(seekH.getProgress() - 1);
                fragment.hasPendingChanges = true;
        }


    }
}
