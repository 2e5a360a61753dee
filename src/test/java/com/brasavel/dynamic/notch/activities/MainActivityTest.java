/*
 * Exercises the main screen: tab switching and back navigation between tabs, the module rows, the
 * service row against the two system accesses, the step buttons and style persistence, the menu's
 * result, and the premium display. The shown tab is read as the fragment manager's primary
 * navigation fragment, and the main looper is idled after each tab change so the fragment
 * transaction has run before it is checked. Access.set writes both secure settings before a screen
 * is built or clicked, so each step sees the access state it is meant to react to.
 */
package com.brasavel.dynamic.notch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.brasavel.dynamic.notch.Access;
import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.configs.ConfigBatActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigRModeActivity;
import com.brasavel.dynamic.notch.activities.configs.ConfigsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccessibilityDialog;
import unnamed.ModulesFragment;
import unnamed.MoreFragment;
import unnamed.NotchSettingsFragment;
import unnamed.NotchStyle;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The primary navigation fragment stands for the shown tab; it is null if no fragment has been
     * set as primary.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void tabsShowTheirFragmentsAndBackStepsMoreModulesHomeOut() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(activity) instanceof NotchSettingsFragment);
        assertTrue(activity.navHome.isSelected());

        // Home, More, Modules, then More again gives a history in which More appears twice.
        activity.navMore.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof MoreFragment);
        activity.navModules.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ModulesFragment);
        activity.navMore.performClick();
        ShadowLooper.idleMainLooper();

        // Back returns to the tab shown before, Modules, and its nav item becomes selected.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ModulesFragment);
        assertTrue(activity.navModules.isSelected());
        // The second back lands on home, not on the first visit to More.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof NotchSettingsFragment);
        assertFalse(activity.isFinishing());
        // With home shown, back leaves the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modulesRowsOpenTheModuleScreensAndTheCallRowAsksForPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The module rows belong to the Modules fragment, so that tab is shown and its transaction
        // run before findViewById can reach them.
        activity.navModules.performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.mod_bat).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // start caused by the click just before it.
        assertEquals(ConfigBatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.mod_rmode).performClick();
        assertEquals(ConfigRModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.mod_call).performClick();
        // The call row starts a runtime permission request, which the platform sends as an
        // activity for result with the REQUEST_PERMISSIONS action.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
    }

    @Test
    public void serviceSwitchWithAccessMissingShowsTheLockerAndThePermissionStep() {
        // Both accesses are withdrawn before the activity is built, so home starts with the switch
        // off and the locker over the controls.
        Access.set(org.robolectric.RuntimeEnvironment.getApplication(), false, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NotchSettingsFragment home = (NotchSettingsFragment) shown(activity);
        // Clicks go to the row that holds the switch, not to the switch itself.
        View row = activity.findViewById(R.id.service_state_c);

        // Neither access: the permissions screen.
        row.performClick();
        assertEquals(PermissionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.serviceSwitch.isChecked());
        assertEquals(View.VISIBLE, home.configLocker.getVisibility());
        // Without both accesses nothing is enabled: the switch stays off and Prefs keeps enabled
        // false.
        assertFalse(Prefs.get(activity).enabled);

        // Only accessibility missing: the disclosure.
        Access.set(activity, false, true);
        row.performClick();
        // This case shows a dialog in the activity instead of starting another screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccessibilityDialog);
        assertFalse(home.serviceSwitch.isChecked());

        // Only notification access missing: its settings page.
        Access.set(activity, true, false);
        row.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, home.configLocker.getVisibility());

        // Both granted: the controls unlock and the switch stays on.
        Access.set(activity, true, true);
        // Only with both accesses does a click turn the switch on, hide the locker and store
        // enabled in Prefs.
        row.performClick();
        assertTrue(home.serviceSwitch.isChecked());
        assertEquals(View.GONE, home.configLocker.getVisibility());
        assertTrue(Prefs.get(activity).enabled);
        // On, the row opens the accessibility settings instead.
        row.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void stepButtonsMoveTheBarsAndAStyleIsKeptAcrossARestart() {
        // Both accesses are granted and the row clicked at once, so, as the test above shows, the
        // locker is gone before the step buttons are used.
        Access.set(org.robolectric.RuntimeEnvironment.getApplication(), true, true);
        // Built through a controller so the same activity can be recreated further down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        NotchSettingsFragment home = (NotchSettingsFragment) shown(activity);
        activity.findViewById(R.id.service_state_c).performClick();

        SeekBar seekW = home.seekW;
        int width = seekW.getProgress();
        // Each step button moves its bar by one: from width w, one right gives w + 1, then two
        // left give w - 1; pos_bottom adds one to y.
        activity.findViewById(R.id.size_wr).performClick();
        assertEquals(width + 1, seekW.getProgress());
        activity.findViewById(R.id.size_wl).performClick();
        activity.findViewById(R.id.size_wl).performClick();
        assertEquals(width - 1, seekW.getProgress());
        int y = home.seekY.getProgress();
        activity.findViewById(R.id.pos_bottom).performClick();
        assertEquals(y + 1, home.seekY.getProgress());
        // Step changes set hasPendingChanges on the fragment.
        assertTrue(home.hasPendingChanges);

        // Choosing style two stores STYLE2 in Prefs and sets posX to -1.
        activity.findViewById(R.id.notch_style_2).performClick();
        assertEquals(NotchStyle.STYLE2, Prefs.get(activity).getStyle());
        assertEquals(-1, Prefs.get(activity).posX);

        // recreate destroys the activity and builds a new one, so the selection and switch state
        // checked below come from Prefs, not from the old views.
        controller.recreate();
        // The fragment is looked up again through controller.get(), because home and activity
        // still refer to the destroyed instance.
        NotchSettingsFragment again = (NotchSettingsFragment) shown(controller.get());
        assertTrue(again.styleTwoView.isSelected());
        assertFalse(again.styleOneView.isSelected());
        assertTrue(((SwitchCompat) controller.get().findViewById(R.id.service_state)).isChecked());
    }

    @Test
    public void menuOpensTheGeneralSettingsWhoseModulesRowSelectsTheModulesTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.menu).performClick();
        // The menu starts the general settings for a result, not a plain start.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConfigsActivity.class.getName(), settings.getComponent().getClassName());

        // The settings screen is built with the same intent the main screen sent.
        ConfigsActivity configs = Robolectric.buildActivity(ConfigsActivity.class, settings).setup().get();
        configs.findViewById(R.id.modules).performClick();
        assertTrue(configs.isFinishing());
        // The result code is passed back by hand, since Robolectric does not deliver one
        // activity's result to another itself; the main screen answers by showing the Modules tab.
        shadowOf(activity).receiveResult(settings, shadowOf(configs).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ModulesFragment);
    }

    @Test
    public void moreTabRowsAndPremiumState() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.navMore.performClick();
        ShadowLooper.idleMainLooper();
        // Unpaid by default: the banner shows and the row reads go_premium.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPremiumBanner).getVisibility());
        assertEquals(activity.getString(R.string.go_premium), ((android.widget.TextView) activity.findViewById(R.id.twPremiumText)).getText().toString());
        activity.findViewById(R.id.rlAbout).performClick();
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rlNotch).performClick();
        // This row starts an ACTION_VIEW intent rather than a screen of the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The back row on More leads to the Modules tab, not to the home tab shown before More.
        activity.findViewById(R.id.rlBack).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ModulesFragment);
        // More is shown again so the exit row can be reached.
        activity.findViewById(R.id.nav_more).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.rlExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPremiumUserSeesNoOfferOnHomeOrMore() throws Exception {
        // The billing stand-in answers unpaid; only a test sets it to paid.
        java.lang.reflect.Field active = com.zipoapps.premiumhelper.b.Purchases.class.getDeclaredField("active");
        // The field is private, so it is made accessible before being written by reflection.
        active.setAccessible(true);
        // Set before the activity is built so the screen reads the paid state during setup.
        active.setBoolean(com.zipoapps.premiumhelper.b.a.a().e, true);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            assertEquals(View.GONE, activity.findViewById(R.id.premium).getVisibility());
            activity.navMore.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, activity.findViewById(R.id.llPremiumBanner).getVisibility());
            // A paid user's More tab reads subscription_active in place of the offer.
            assertEquals(activity.getString(R.string.subscription_active),
                    ((android.widget.TextView) activity.findViewById(R.id.twPremiumText)).getText().toString());
        } finally {
            // Restored in finally, even when an assertion fails, so later tests start from the
            // unpaid state again.
            active.setBoolean(com.zipoapps.premiumhelper.b.a.a().e, false);
        }
    }
}
