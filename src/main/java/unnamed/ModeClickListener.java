/*
 * The app filter's mode: switches between every app ("ALL") and only the chosen apps
 * ("SELECTED"), and shows the mode in its label.
 */
package unnamed;

import android.view.View;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.NotifAppsActivity;

public final class ModeClickListener implements View.OnClickListener {
    public final NotifAppsActivity activity;

    public ModeClickListener(NotifAppsActivity activity) {
        this.activity = activity;
        showMode();
    }

    @Override
    public void onClick(View v) {
        Prefs prefs = Prefs.get(activity);
        prefs.filterMode = isAll(prefs) ? "SELECTED" : "ALL";
        Prefs.save(activity);
        showMode();
    }

    private static boolean isAll(Prefs prefs) {
        return prefs.filterMode == null || prefs.filterMode.equals("ALL");
    }

    private void showMode() {
        activity.modeView.setText(isAll(Prefs.get(activity)) ? R.string.filter_all : R.string.filter_selected);
    }
}
