/*
 * Checks the permissions screen: its three switches mirror system state set beforehand,
 * accessibility and notification access through the secure settings and battery optimisation
 * through the shadow PowerManager, and each row opens its own settings page. The second test
 * drives pause and resume through a controller: a resume with no change leaves pendingRefresh
 * false, while a resume after both accesses were granted turns the draw-over switch on, sets
 * pendingRefresh, requests runtime permissions and shows the PermissionsDialog.
 */
package com.brasavel.dynamic.notch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import com.brasavel.dynamic.notch.Access;
import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccessibilityDialog;
import unnamed.PermissionsDialog;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    @Test
    public void switchesMirrorTheSystemAndRowsOpenTheirSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Accessibility off but notifications on, so the two switches differ and each is shown to
        // follow its own setting.
        Access.set(app, false, true);
        // The shadow reports the app as ignoring battery optimisations, which is what turns the
        // battery switch on.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        PermissionsActivity screen = Robolectric.setupActivity(PermissionsActivity.class);
        assertFalse(screen.drawOverSwitch.isChecked());
        assertTrue(screen.notifSwitch.isChecked());
        assertTrue(screen.batterySwitch.isChecked());

        // The draw-over row first shows the accessibility dialog; only its allow button opens the
        // accessibility settings.
        screen.findViewById(R.id.draw_over_c).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccessibilityDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.allow).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.perm_notif_c).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.perm_bo_c).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.help).performClick();
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackWithBothAccessesNewlyOnAsksForPhoneAndContactsAndSuggests() {
        Context app = RuntimeEnvironment.getApplication();
        Access.set(app, false, false);
        // Kept as a controller so pause and resume can be driven by hand.
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity screen = controller.get();
        // A resume with nothing changed asks for nothing.
        controller.pause().resume();
        // No request was made, so pendingRefresh is still false.
        assertFalse(Prefs.get(app).pendingRefresh);

        Access.set(app, true, true);
        // The switches are read again on resume, so the granted access shows without rebuilding
        // the screen.
        controller.pause().resume();
        assertTrue(screen.drawOverSwitch.isChecked());
        // Granting both between two resumes sets pendingRefresh and starts a runtime permission
        // request.
        assertTrue(Prefs.get(app).pendingRefresh);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionsDialog);
    }
}
