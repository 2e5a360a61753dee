package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;

public final class ServiceStateClickListener implements View.OnClickListener {

    public final NotchSettingsFragment fragment;

    public final int mode;

    public ServiceStateClickListener(NotchSettingsFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:

                // When the switch is off, pendingPermissionCheck is set before toggling it, so whatever
                // reacts to the toggle already sees the flag.
                if (fragment.serviceSwitch.isChecked()) {
                    fragment.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                } else {
                    fragment.pendingPermissionCheck = true;
                    fragment.serviceSwitch.setChecked(!fragment.serviceSwitch.isChecked());
                }

                return;

            case 1:


                final ProgressBar seekX = fragment.seekX;
                // ProgressBar clamps at its minimum, but hasPendingChanges is set even when nothing
                // moves.
                seekX.setProgress(seekX.getProgress() - 1);
                fragment.hasPendingChanges = true;

                return;

            default:
                // Request code 90 identifies this launch when the result comes back to the
                // fragment's onActivityResult.
                fragment.startActivityForResult(new Intent(fragment.getContext(), ConfigsActivity.class), 90);
        }
    }
}
