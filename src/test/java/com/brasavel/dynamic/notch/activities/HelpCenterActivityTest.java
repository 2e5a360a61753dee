/*
 * Checks that the help screen finishes both when its back view is clicked and when a system back
 * is dispatched.
 */
package com.brasavel.dynamic.notch.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {
    @Test
    public void backViewAndSystemBackCloseTheScreen() {
        HelpCenterActivity activity = Robolectric.setupActivity(HelpCenterActivity.class);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        // A second, fresh activity is set up because the first is already finishing, so the system
        // back path is checked on its own.
        HelpCenterActivity other = Robolectric.setupActivity(HelpCenterActivity.class);
        other.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(other.isFinishing());
    }
}
