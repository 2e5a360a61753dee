package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;

public final class ServiceStateClickListener implements View.OnClickListener {

    public final NotchSettingsFragment activityProvider;

    public final int mode;

    public ServiceStateClickListener(NotchSettingsFragment fragment, int mode) {
        super();
        this.mode = mode;
        activityProvider = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:

                // When the switch is off, pendingPermissionCheck is set before toggling it, so whatever
                // reacts to the toggle already sees the flag.
                if (activityProvider.serviceSwitch.isChecked()) {
                    activityProvider.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                } else {
                    activityProvider.pendingPermissionCheck = true;
                    activityProvider.serviceSwitch.setChecked(!activityProvider.serviceSwitch.isChecked());
                }

                return;

            case 1:


                final ProgressBar seekX = activityProvider.seekX;
                // ProgressBar clamps at its minimum, but hasPendingChanges is set even when nothing
                // moves.
                seekX.setProgress(seekX.getProgress() - 1);
                activityProvider.hasPendingChanges = true;

                return;

            default:
                // Request code 90 identifies this launch when the result comes back to the
                // fragment's onActivityResult.
                activityProvider.startActivityForResult(new Intent(activityProvider.getContext(), ConfigsActivity.class), 90);
        }
    }
}
