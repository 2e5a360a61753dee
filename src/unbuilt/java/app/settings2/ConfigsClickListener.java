package app.settings2;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;

public final class ConfigsClickListener implements View.OnClickListener {

    public final NotchSettingsFragment activityProvider;

    public final int mode;

    public ConfigsClickListener(NotchSettingsFragment fragment, int mode) {
        super();
        this.mode = mode;
        activityProvider = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:

                // When the switch is off, promptEnabled is set before toggling it, so whatever
                // reacts to the toggle already sees the flag.
                if (activityProvider.enableSwitch.isChecked()) {
                    com.google.android.play.core.appupdate.d_2.h(activityProvider.getContext());
                } else {
                    activityProvider.promptEnabled = true;
                    activityProvider.enableSwitch.setChecked(!activityProvider.enableSwitch.isChecked());
                }

                return;

            case 1:


                final ProgressBar horizontalSeekBar = activityProvider.horizontalSeekBar;
                // ProgressBar clamps at its minimum, but pendingSave is set even when nothing
                // moves.
                horizontalSeekBar.setProgress(horizontalSeekBar.getProgress() - 1);
                activityProvider.pendingSave = true;

                return;

            default:
                // Request code 90 identifies this launch when the result comes back to the
                // fragment's onActivityResult.
                activityProvider.startActivityForResult(new Intent(activityProvider.getContext(), ConfigsActivity.class), 90);
        }
    }
}
