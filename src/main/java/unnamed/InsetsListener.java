/*
 * Keeps the intro clear of the system bars: the skip button sits below the status bar, the terms
 * text above the navigation bar, and the intro's layout routine learns the top inset and the
 * smallest room the terms spacer needs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.brasavel.dynamic.notch.activities.IntroActivity;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    private final IntroActivity activity;
    private final int skipMargin;
    private final TextView termsView;
    private final int termsMarginBottom;
    private final int textBlockBottomOffset;

    public InsetsListener(IntroActivity activity, int skipMargin, TextView termsView, int termsMarginBottom, int textBlockBottomOffset) {
        this.activity = activity;
        this.skipMargin = skipMargin;
        this.termsView = termsView;
        this.termsMarginBottom = termsMarginBottom;
        this.textBlockBottomOffset = textBlockBottomOffset;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams skip = (ViewGroup.MarginLayoutParams) activity.skipView.getLayoutParams();
        skip.topMargin = bars.top + skipMargin;
        activity.skipView.setLayoutParams(skip);
        ViewGroup.MarginLayoutParams terms = (ViewGroup.MarginLayoutParams) termsView.getLayoutParams();
        terms.bottomMargin = bars.bottom + termsMarginBottom;
        termsView.setLayoutParams(terms);
        // The layout routine reads these: the top inset, and the spacer's least height.
        activity.topInset = bars.top;
        activity.minSpacerHeight = bars.bottom + textBlockBottomOffset;
        return insets;
    }
}
