/*
 * Sizes IntroActivity's subtitle and spacer to fit between the skip button and the dots indicator
 * whenever the intro's layout changes.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.IntroActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final IntroActivity activity;

    public LayoutChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = activity.textAnchor.getWidth();
        int dotsTop = activity.dotsLayout.getTop();
        int contentHeight = activity.rootView.getHeight();
        // If the width, dots top, content height or minimum spacer height is zero, the layout is
        // left unchanged.
        if (width != 0 && dotsTop != 0 && contentHeight != 0 && activity.minSpacerHeight != 0) {
            String layoutKey = width + ":" + dotsTop + ":" + contentHeight + ":" + activity.minSpacerHeight;
            // Only recompute when the measured layout changed
            if (!layoutKey.equals(activity.lastLayoutKey)) {
                activity.lastLayoutKey = layoutKey;

                int dotsGap = activity.getResources().getDimensionPixelSize(R.dimen.intro_text_dots_gap);
                // skipBottom is the top inset plus the skip margin plus the button's
                // minimum height. The subtitle must fit between this and textBottom.
                int skipBottom = activity.topInset + activity.getResources().getDimensionPixelSize(R.dimen.intro_skip_margin) + activity.skipView.getMinHeight();
                int textBottom = dotsTop - dotsGap;
                int available = textBottom - skipBottom;
                float textSize = activity.getResources().getDimension(R.dimen.intro_subtitle_text_size);
                // The floor is 12sp and each step is 1sp, both converted to pixels for this
                // display.
                final float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, activity.getResources().getDisplayMetrics());
                final float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0f, activity.getResources().getDisplayMetrics());

                // Shrink the subtitle until it fits or the minimum size is reached
                int textHeight = activity.measureTextHeight(textSize, width);
                // For example, if the text still overflows at 14sp, 13sp and then 12sp are
                // measured. The next candidate, 11sp, is below the floor, so the loop
                // stops at 12sp even if the text is still too tall.
                while (textHeight > available) {
                    float smaller = textSize - step;
                    if (!(smaller >= minTextSize)) {
                        break;
                    }
                    textHeight = activity.measureTextHeight(smaller, width);
                    textSize = smaller;
                }

                // In pixels, as getDimension returned it.
                activity.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                int spacerRoom = contentHeight - activity.minSpacerHeight;
                // The spacer grows by how far the text reaches past textBottom minus
                // spacerRoom, capped at spacerRoom minus skipBottom. For example,
                // contentHeight 700, minSpacerHeight 100, textBottom 800, textHeight 250
                // and skipBottom 150 give spacerRoom 600, an overflow of 50 and a cap of
                // 450, so the spacer becomes 150.
                int extra = Math.min(Math.max(0, textHeight - (textBottom - spacerRoom)), Math.max(0, spacerRoom - skipBottom));
                int newHeight = activity.minSpacerHeight + extra;
                View spacer = activity.findViewById(R.id.intro_terms_spacer);
                ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
                // Layout params are set again only when the height changes, which avoids
                // an extra layout request.
                if (layoutParams.height == newHeight) {
                    return;
                }
                layoutParams.height = newHeight;

                spacer.setLayoutParams(layoutParams);
                return;
            }
        }
    }
}
