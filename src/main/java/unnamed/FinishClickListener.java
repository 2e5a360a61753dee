/*
 * The on-screen back view: closes its screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    private final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
