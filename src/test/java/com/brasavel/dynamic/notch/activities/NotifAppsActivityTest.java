/*
 * Registers two launchable packages in Robolectric's package manager, opens the app-filter screen,
 * waits for its list to load, then checks the filter mode switch and row checkboxes. The mode
 * starts at all, where any package is allowed; after it turns to SELECTED only checked packages
 * are allowed, and the checked set is stored under "filterPackages" in the notch_prefs shared
 * preferences.
 */
package com.brasavel.dynamic.notch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class NotifAppsActivityTest {

    /**
     * Adds pkg.Main with a MAIN and LAUNCHER filter so a launcher query finds the package;
     * addActivityIfNotPresent keeps a second call from adding the activity twice.
     */
    private static void install(String pkg) {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void loadsTheAppsAndKeepsTheFilterChoices() throws Exception {
        install("com.example.chat");
        install("com.example.mail");
        NotifAppsActivity screen = Robolectric.setupActivity(NotifAppsActivity.class);
        // Polls at most 200 times, 10 ms apart, about two seconds, idling the main looper each
        // round so work posted back to it can run; it stops early once the progress view hides.
        for (int i = 0; i < 200 && screen.progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, screen.progress.getVisibility());
        // The two apps and this one.
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals(screen.getString(R.string.filter_all), screen.modeView.getText().toString());
        // In the all mode a package is allowed without being checked.
        assertTrue(Prefs.isPackageAllowed(screen, "com.example.mail"));

        // One click turns the mode to SELECTED, after which the unchecked mail package is no
        // longer allowed.
        screen.modeView.performClick();
        assertEquals("SELECTED", Prefs.get(screen).filterMode);
        assertEquals(screen.getString(R.string.filter_selected), screen.modeView.getText().toString());
        assertFalse(Prefs.isPackageAllowed(screen, "com.example.mail"));

        // RecyclerView creates its rows only once measured and laid out, so a fixed 1000 by 1000
        // frame is given.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 1000, 1000);
        // Rows follow the order asserted here: chat at index 0, mail at 1.
        View mailRow = screen.recyclerView.getChildAt(1);
        assertEquals("com.example.mail", ((TextView) mailRow.findViewById(R.id.name)).getText().toString());
        ((CheckBox) mailRow.findViewById(R.id.check)).performClick();
        assertTrue(Prefs.isPackageAllowed(screen, "com.example.mail"));
        assertFalse(Prefs.isPackageAllowed(screen, "com.example.chat"));
        assertTrue(screen.getSharedPreferences("notch_prefs", 0).getStringSet("filterPackages", null).contains("com.example.mail"));

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
