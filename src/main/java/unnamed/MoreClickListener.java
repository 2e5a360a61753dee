/*
 * The More entry of the main screen's bottom bar: highlights it and shows the More tab.
 */
package unnamed;

import android.view.View;

import com.brasavel.dynamic.notch.activities.MainActivity;

public final class MoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavHelper.reset(activity);
        activity.selectedNav.setSelected(false);
        activity.selectedNav = activity.navMore;
        activity.selectedNav.setSelected(true);
        activity.showFragment(new MoreFragment());
    }
}
