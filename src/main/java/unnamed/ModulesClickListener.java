/*
 * Leads to the Modules tab: on the main screen's bottom bar it selects the tab; on the general
 * settings screen it closes that screen with RESULT_OK, which the Home tab answers (request 90) by
 * selecting the Modules tab.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.brasavel.dynamic.notch.activities.MainActivity;

public final class ModulesClickListener implements View.OnClickListener {
    public final Activity activity;

    public ModulesClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectModules();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
