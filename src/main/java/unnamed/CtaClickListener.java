/*
 * The intro's call to action: logs the action for the page being left and shows the next page;
 * on the last page it leaves the intro through its one exit, skip.
 */
package unnamed;

import android.view.View;

import com.brasavel.dynamic.notch.activities.IntroActivity;

public final class CtaClickListener implements View.OnClickListener {
    public final IntroActivity activity;

    public CtaClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackPage(activity.currentPage, "intro_page_action");
        if (activity.currentPage < IntroActivity.PAGE_COUNT - 1) {
            activity.showPage(activity.currentPage + 1, true);
        } else {
            activity.skip("cta");
        }
    }
}
