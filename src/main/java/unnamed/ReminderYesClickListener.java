/*
 * The reminder's yes: hides the reminder and opens the permissions screen it suggests.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brasavel.dynamic.notch.activities.PermissionsActivity;

public final class ReminderYesClickListener implements View.OnClickListener {
    public final NotchSettingsFragment fragment;

    public ReminderYesClickListener(NotchSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reminderView.setVisibility(View.GONE);
        fragment.startActivity(new Intent(fragment.getContext(), PermissionsActivity.class));
    }
}
