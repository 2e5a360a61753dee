/*
 * The intro's skip button.
 */
package unnamed;

import android.view.View;

import com.brasavel.dynamic.notch.activities.IntroActivity;

/**
 * Passes a click on the intro's skip button to IntroActivity.skip, with the argument "button", on
 * the activity given at construction.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final IntroActivity activity;

    public SkipClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.skip("button");
    }
}
