/*
 * Runs a three-page swipeable intro: onCreate reads the remote flags, restores the page index, the
 * pages already seen and the finished flag, builds one indicator dot per page, and then shows the
 * current page. Flings, back presses and listeners all move pages through showPage, which swaps
 * the content, resizes the dots and logs each page the first time it appears. skip logs a single
 * exit event. buildParams supplies the shared analytics fields for every event. measureTextHeight
 * measures the tallest title-plus-subtitle block across all pages off-screen.
 */
package com.brasavel.dynamic.notch.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.brasavel.dynamic.notch.R;

import java.util.ArrayList;

import unnamed.CtaClickListener;
import unnamed.InsetsListener;
import unnamed.IntroCallbacks;
import unnamed.LayoutChangeListener;
import unnamed.PermissionChecker;
import unnamed.PurchaseDialogs;
import unnamed.RemoteKeys;
import unnamed.SkipClickListener;
import unnamed.TouchListener;

public class IntroActivity extends AppCompatActivity
        implements IntroCallbacks,
        PurchaseDialogs.Listener {
    public TextView skipView;

    public int positionBase;
    public boolean fullscreen;
    /**
     * Decides back behaviour: "nothing" ignores back, "close" skips the intro, and any other value
     * steps back through the pages.
     */
    public String skipMode;

    /**
     * The three page arrays are indexed together by page number, so they must keep the same length
     * and order; PAGE_COUNT comes from the image array alone.
     */
    public static final int[] PAGE_IMAGES = {
            R.drawable.img_intro_1,
            R.drawable.img_intro_2,
            R.drawable.img_intro_3
    };

    public static final int[] PAGE_TITLES = {
            R.string.intro_title_1,
            R.string.intro_title_2,
            R.string.intro_title_3
    };

    public static final int[] PAGE_SUBTITLES = {
            R.string.intro_subtitle_1,
            R.string.intro_subtitle_2,
            R.string.intro_subtitle_3
    };

    public static final int PAGE_COUNT = PAGE_IMAGES.length;

    public ImageView heroImage;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout dotsLayout;
    public View rootView;
    public View textAnchor;

    /**
     * Zero-based index of the visible page, always set through showPage; its callers keep it
     * within 0..PAGE_COUNT-1.
     */
    public int currentPage;
    /**
     * Pages already reported as shown. The list is saved with the instance state so a recreated
     * activity does not log them again, and its size is the count that skip reports.
     */
    public ArrayList<Integer> shownPages = new ArrayList<>();
    /**
     * Set by the first skip so later calls return early; it is also saved, so it survives
     * recreation.
     */
    public boolean finished;

    /**
     * Detached copies of the title and subtitle, created lazily by measureTextHeight and reused so
     * the layout is inflated only once.
     */
    public TextView measureTitle;
    public TextView measureSubtitle;
    /** Set by InsetsListener: the terms spacer's least height and the status bar's inset. */
    public int minSpacerHeight;
    public int topInset;
    /** The layout that LayoutChangeListener last fitted the text to. */
    public String lastLayoutKey;

    @Override
    public final void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate, ahead of any content being set.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        heroImage = findViewById(R.id.intro_hero);
        titleView = findViewById(R.id.intro_title);
        subtitleView = findViewById(R.id.intro_subtitle);
        dotsLayout = findViewById(R.id.intro_dots);
        rootView = findViewById(R.id.intro_root);
        textAnchor = findViewById(R.id.intro_text_anchor);
        skipView = findViewById(R.id.intro_skip);
        View ctaView = findViewById(R.id.intro_cta);

        fullscreen = com.zipoapps.premiumhelper.b.a.a().j.f(RemoteKeys.FULLSCREEN_ON_FOCUS).booleanValue();
        skipMode = com.zipoapps.premiumhelper.b.a.a().j.f(PermissionChecker.INTRO_SKIP_MODE);
        boolean shortFlow = com.zipoapps.premiumhelper.b.a.a().j.f(RemoteKeys.INTRO_SHORT_FLOW).booleanValue();
        // Example: with both checks false the base is 4, so page index 2 is logged with position
        // 6.
        positionBase = shortFlow ? 3 : (com.zipoapps.premiumhelper.b.a.a().e.h() ? 3 : 4);

        // These keys match the ones written in onSaveInstanceState; a missing list keeps the fresh
        // empty one.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("intro_page", 0);
            ArrayList<Integer> restored = savedInstanceState.getIntegerArrayList("intro_shown_pages");
            if (restored != null) {
                shownPages = restored;
            }
            finished = savedInstanceState.getBoolean("intro_finished", false);
        }

        TextView subscriptionInfoView = findViewById(R.id.intro_terms_spacer);
        // Both format arguments are empty strings. The result is parsed as HTML in legacy mode and
        // joined to the plain subscription text by a single space.
        String termsHtml = getString(R.string.premium_terms_and_conditions, "", "");
        String subscriptionInfo = getString(R.string.premium_subscription_info);
        subscriptionInfoView.setText(TextUtils.concat(
                Html.fromHtml(termsHtml, Html.FROM_HTML_MODE_LEGACY),
                " ",
                subscriptionInfo
        ));

        int skipMargin = getResources().getDimensionPixelSize(R.dimen.intro_skip_margin);
        int termsMarginBottom = getResources().getDimensionPixelSize(R.dimen.intro_terms_margin_bottom);
        int textBlockBottomOffset = getResources().getDimensionPixelSize(R.dimen.intro_text_block_bottom_offset);
        // The three dimensions are resolved to pixels once here and passed to the inset listener
        // along with the terms view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsListener(this, skipMargin, subscriptionInfoView, termsMarginBottom, textBlockBottomOffset));
        rootView.addOnLayoutChangeListener(new LayoutChangeListener(this));

        // Skip visibility comes from a separate flag than skipMode, so the button can be hidden
        // while back still skips in "close" mode.
        skipView.setVisibility(com.zipoapps.premiumhelper.b.a.a().j.f(PermissionChecker.INTRO_SKIP_VISIBLE).booleanValue() ? View.VISIBLE : View.GONE);
        skipView.setOnClickListener(new SkipClickListener(this));
        ctaView.setOnClickListener(new CtaClickListener(this));

        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2,
                                   float velocityX, float velocityY) {
                // The start event can be null, and then the fling is left unhandled.
                if (e1 == null) return false;
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Only mostly horizontal flings of at least 100 pixels count. For example, dx=-150
                // with dy=40 passes, while dx=80, or dx=-120 with dy=130, is ignored.
                if (Math.abs(diffX) < Math.abs(diffY) || Math.abs(diffX) < 100) {
                    return false;
                }
                boolean rtl = IntroActivity.this.getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL;
                // In right-to-left layouts the direction flips, so a rightward fling advances
                // instead of a leftward one.
                boolean swipeToNext = rtl ? diffX > 0 : diffX < 0;
                if (swipeToNext && currentPage < PAGE_COUNT - 1) {
                    // Only forward swipes log an action event, and it is logged for the page being
                    // left. Swipes past the first or last page change nothing but are still
                    // consumed.
                    trackPage(currentPage, "intro_page_action");
                    showPage(currentPage + 1, true);
                } else if (!swipeToNext && currentPage > 0) {
                    showPage(currentPage - 1, true);
                }
                return true;
            }
        });
        rootView.setOnTouchListener(new TouchListener(gestureDetector));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if ("nothing".equals(skipMode)) {
                    return;
                }
                if ("close".equals(skipMode)) {
                    skip("x");
                    return;
                }
                // Otherwise back moves one page back. On the first page the callback disables
                // itself, so it stops intercepting, and then calls the dispatcher again.
                if (currentPage > 0) {
                    showPage(currentPage - 1, true);
                } else {
                    this.setEnabled(false);
                    IntroActivity.this.getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });

        int dotSize = getResources().getDimensionPixelSize(R.dimen.intro_dot_size);
        int dotSpacing = getResources().getDimensionPixelSize(R.dimen.intro_dot_spacing);
        // One plain view is created per page. Every dot except the first gets a start margin,
        // which switches sides under right-to-left layout.
        for (int i = 0; i < PAGE_COUNT; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dotSize, dotSize);
            if (i > 0) {
                dotLp.setMarginStart(dotSpacing);
            }
            dotsLayout.addView(dot, dotLp);
        }

        // The dots must exist before this call because showPage styles the dot layout's children.
        // Restoring without animation avoids a fade when the activity is recreated.
        showPage(currentPage, false);
    }

    @Override
    public final void onSaveInstanceState(@NonNull android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("intro_page", currentPage);
        outState.putIntegerArrayList("intro_shown_pages", shownPages);
        outState.putBoolean("intro_finished", finished);
    }



    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain while the fullscreen flag is set, so the bars are hidden
        // again after something else held focus.
        if (hasFocus && fullscreen) {
            // Immersive mode while the window has focus
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            // The controller picks its implementation by API level.
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }


    /**
     * Page ids are one-based: page 0 becomes "intro_1".
     */
    public static String introKey(int page) {
        return "intro_" + (page + 1);
    }

    /**
     * Builds a fresh map for each event so callers can add fields. For page 1 with base 4 it holds
     * page_id and step_id "intro_2", page_position 2, total_pages 3 and position 5.
     */
    public final java.util.HashMap<String, Object> buildParams(int page) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("intro_mode", "seller_native");
        params.put("page_id", introKey(page));
        params.put("page_position", page + 1);
        params.put("total_pages", PAGE_COUNT);
        params.put("step_id", introKey(page));
        params.put("position", positionBase + page);
        return params;
    }

    public final void trackPage(int page, String eventName) {
        java.util.HashMap<String, Object> params = buildParams(page);
        // Only page-shown events carry the ad_type field.
        if ("intro_page_shown".equals(eventName)) {
            params.put("ad_type", "none");
        }
        PermissionChecker.logEvent(eventName, params);
    }

    /**
     * page is not range-checked here; the array lookups below throw for any value outside
     * 0..PAGE_COUNT-1.
     */
    public final void showPage(int page, boolean animate) {
        currentPage = page;

        if (animate) {
            // Fade in hero, title and subtitle
            View[] views = {heroImage, titleView, subtitleView};
            for (View v : views) {
                // Any running fade is cancelled and alpha is reset to 0, so rapid swipes restart
                // the 250 ms fade. The new content is set right after, so the new content is what
                // fades in.
                v.animate().cancel();
                v.setAlpha(0f);
                v.animate().alpha(1f).setDuration(250).start();
            }
        }

        heroImage.setImageResource(PAGE_IMAGES[currentPage]);
        titleView.setText(PAGE_TITLES[currentPage]);
        subtitleView.setText(PAGE_SUBTITLES[currentPage]);

        int dotSize = getResources().getDimensionPixelSize(R.dimen.intro_dot_size);
        int activeWidth = getResources().getDimensionPixelSize(R.dimen.intro_dot_active_width);

        // Only the active dot gets the active background and the wider width. Every other dot is
        // reset to the square size, so no earlier state carries over.
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            View dot = dotsLayout.getChildAt(i);
            boolean isActive = (i == currentPage);
            dot.setBackgroundResource(isActive ? R.drawable.bg_intro_dot_active : R.drawable.bg_intro_dot);
            int targetWidth = isActive ? activeWidth : dotSize;
            ViewGroup.LayoutParams lp = dot.getLayoutParams();
            lp.width = targetWidth;
            dot.setLayoutParams(lp);
        }

        // Each page is logged as shown at most once, even across recreation, because shownPages is
        // restored from the saved state.
        if (!shownPages.contains(currentPage)) {
            shownPages.add(currentPage);
            trackPage(currentPage, "intro_page_shown");
        }
    }



    /**
     * Runs at most once, because the finished flag blocks repeats, including after recreation. The
     * count passed to reportSkip is the number of distinct pages seen.
     */
    public final void skip(String skipType) {
        if (finished) return;
        finished = true;
        java.util.HashMap<String, Object> params = buildParams(currentPage);
        params.put("skip_type", skipType);
        PermissionChecker.logEvent("intro_skipped", params);
        PermissionChecker.reportSkip(this, shownPages.size());
    }



    /**
     * The second argument is used as a pixel width and wrapped into an EXACTLY spec, while the
     * height is UNSPECIFIED so text wraps freely. Returns the largest title height plus subtitle
     * top margin plus subtitle height over all pages, for example max(60+8+90, 60+8+120) = 188.
     */
    public final int measureTextHeight(float subtitleTextSizePx, int widthMeasureSpec) {
        int width = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int marginTop = ((ViewGroup.MarginLayoutParams) subtitleView.getLayoutParams()).topMargin;

        // Only the title field is checked, since both views are always assigned together from the
        // same detached inflation.
        if (measureTitle == null) {
            View templateRoot = getLayoutInflater().inflate(R.layout.activity_intro, null);
            measureTitle = templateRoot.findViewById(R.id.intro_title);
            measureSubtitle = templateRoot.findViewById(R.id.intro_subtitle);
        }
        // Only the subtitle size is overridden. The title keeps its layout size, and the margin
        // comes from the live subtitle view.
        measureSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSizePx);

        int maxTotal = 0;
        for (int index = 0; index < PAGE_COUNT; index++) {
            measureTitle.setText(PAGE_TITLES[index]);
            measureTitle.measure(width, height);
            measureSubtitle.setText(PAGE_SUBTITLES[index]);
            measureSubtitle.measure(width, height);
            int total = measureTitle.getMeasuredHeight() + marginTop + measureSubtitle.getMeasuredHeight();
            if (total > maxTotal) {
                maxTotal = total;
            }
        }
        return maxTotal;
    }

}
