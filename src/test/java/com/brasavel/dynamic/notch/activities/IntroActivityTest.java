/*
 * Drives the intro screen through synthetic swipes, the call-to-action button and system back,
 * checking the page index, the wide dot, the page texts and the logged events. Events are read
 * from Robolectric's captured log under the tag "Analytics" and matched by their leading name, so
 * each assertion counts how often an event was written. The other tests check that the launcher
 * opens this screen and that skipping, by its button or by the last page's button, finishes it.
 */
package com.brasavel.dynamic.notch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Keeps only messages that start with the name followed by a space, so a longer event name
     * that merely begins with the same text is not counted.
     */
    private static List<String> events(String name) {
        return ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).filter(m -> m.startsWith(name + " ")).collect(Collectors.toList());
    }

    /**
     * Builds a swipe from x=500: down, a move to half of dx, then up at dx, 20 ms in all; y drifts
     * only 10 pixels, keeping it mostly horizontal. A negative dx swipes left, which moves forward
     * a page.
     */
    private static void fling(IntroActivity intro, float dx) {
        long t = SystemClock.uptimeMillis();
        intro.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        intro.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 + dx / 2, 505, 0));
        intro.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500 + dx, 510, 0));
    }

    /**
     * The active dot is the child whose layout width equals the intro_dot_active_width dimension;
     * -1 means no dot matched.
     */
    private static int activeDot(IntroActivity intro) {
        int wide = intro.getResources().getDimensionPixelSize(R.dimen.intro_dot_active_width);
        for (int i = 0; i < intro.dotsLayout.getChildCount(); i++) {
            if (intro.dotsLayout.getChildAt(i).getLayoutParams().width == wide) return i;
        }
        return -1;
    }

    @Test
    public void pagesMoveByFlingCtaAndBackAndEachIsLoggedOnce() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        assertEquals(0, intro.currentPage);
        assertEquals(3, intro.dotsLayout.getChildCount());
        assertEquals(0, activeDot(intro));
        assertEquals(intro.getString(R.string.intro_title_1), intro.titleView.getText().toString());

        fling(intro, -300);
        assertEquals(1, intro.currentPage);
        assertEquals(1, activeDot(intro));
        intro.findViewById(R.id.intro_cta).performClick();
        assertEquals(2, intro.currentPage);
        assertEquals(intro.getString(R.string.intro_subtitle_3), intro.subtitleView.getText().toString());
        // On a page after the first, system back steps one page back instead of leaving the
        // screen.
        intro.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, intro.currentPage);
        // A fling backwards, then one too short to count.
        fling(intro, 300);
        fling(intro, -60);
        // The 300-pixel swipe took page 1 back to 0, and the 60-pixel one left it there.
        assertEquals(0, intro.currentPage);
        fling(intro, -300);

        // The page moved five times after the first page, yet only three shows are logged, so a
        // page shown again is not logged again; entry 1 is the first showing of intro_2.
        List<String> shown = events("intro_page_shown");
        assertEquals(3, shown.size());
        assertTrue(shown.get(1), shown.get(1).contains("page_id=intro_2") && shown.get(1).contains("position=5") && shown.get(1).contains("ad_type=none"));
        assertEquals(3, events("intro_page_action").size());
    }

    @Test
    public void theLauncherOpensTheIntroWhoseSkipLogsOnceAndOpensTheMainScreen() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(intro.getPackageName());
        // The first MAIN and LAUNCHER match in the package must be the intro, so a fresh launch
        // lands here.
        assertEquals(IntroActivity.class.getName(), intro.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        intro.findViewById(R.id.intro_skip).performClick();
        // The second tap must not log again: exactly one intro_skipped line is expected after two
        // taps.
        intro.findViewById(R.id.intro_skip).performClick();
        List<String> skipped = events("intro_skipped");
        assertEquals(1, skipped.size());
        assertTrue(skipped.get(0), skipped.get(0).contains("skip_type=button"));
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCtaOnTheLastPageLeavesTheIntro() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        // Jumps straight to the last page, index PAGE_COUNT - 1, without stepping through the
        // pages before it.
        intro.showPage(IntroActivity.PAGE_COUNT - 1, false);
        intro.findViewById(R.id.intro_cta).performClick();
        assertTrue(intro.isFinishing());
        // On the last page the call-to-action counts as a skip, logged with skip_type=cta rather
        // than the skip button's skip_type=button.
        assertTrue(events("intro_skipped").get(0).contains("skip_type=cta"));
    }
}
