/*
 * The Home entry of the main screen's bottom bar: highlights it and shows the notch settings.
 */
package unnamed;

import android.view.View;

import com.brasavel.dynamic.notch.activities.MainActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavHelper.reset(activity);
        activity.selectedNav.setSelected(false);
        activity.selectedNav = activity.navHome;
        activity.selectedNav.setSelected(true);
        activity.showFragment(new NotchSettingsFragment());
    }
}
