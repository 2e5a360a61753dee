/*
 * Tests the module configuration screens and the general settings: each switch against its Prefs
 * field, the back view on every screen, and the picker dialogs that store a choice and refresh a
 * label. Prefs fields are written and read by name through reflection, so each SWITCHES row ties a
 * screen class, a switch id and a field name, and that name is also the key checked in the
 * notch_prefs shared preferences. Dialogs are reached through ShadowDialog.getLatestDialog, so
 * each choice must follow the click that opened its dialog.
 */
package com.brasavel.dynamic.notch.activities.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.NotifAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ConfigScreensTest {

    /**
     * Each row holds a screen class, a switch view id and the name of a public boolean field of
     * Prefs; getField finds public fields only. Several screens appear in more than one row, 17
     * rows in all.
     */
    private static final Object[][] SWITCHES = {
            {ConfigBatActivity.class, R.id.service_activator, "batteryEnabled"},
            {ConfigCallActivity.class, R.id.service_activator, "callEnabled"},
            {ConfigCallActivity.class, R.id.service_timer_activator, "callTimerEnabled"},
            {ConfigCallActivity.class, R.id.service_hide_dc_activator, "hideDcEnabled"},
            {ConfigJackActivity.class, R.id.service_activator, "jackEnabled"},
            {ConfigMusicActivity.class, R.id.service_activator, "musicEnabled"},
            {ConfigMusicActivity.class, R.id.rotation_activator, "rotationEnabled"},
            {ConfigNavActivity.class, R.id.service_activator, "navEnabled"},
            {ConfigRModeActivity.class, R.id.service_activator, "rModeEnabled"},
            {ConfigNotifActivity.class, R.id.service_activator, "notificationsEnabled"},
            {ConfigNotifActivity.class, R.id.hide_on_ls, "hideOnLockScreen"},
            {ConfigNotifActivity.class, R.id.show_actions, "showActions"},
            {ConfigNotifActivity.class, R.id.hide_def_n, "hideDefaultNotifications"},
            {ConfigNotifActivity.class, R.id.quick_display, "quickDisplay"},
            {ConfigsActivity.class, R.id.hide_land_mode_activator, "hideInLandscape"},
            {ConfigsActivity.class, R.id.centeredSwitch, "centered"},
            {ConfigsActivity.class, R.id.vibration_activator, "vibrationEnabled"},
    };

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Object type) {
        return Robolectric.setupActivity((Class<T>) type);
    }

    @Test
    public void eachSwitchShowsAndWritesItsOwnSetting() throws Exception {
        for (Object[] row : SWITCHES) {
            String field = (String) row[2];
            // Every switch starts from the opposite of the others, so a switch that wrote another
            // field would show up.
            for (Object[] other : SWITCHES) Prefs.class.getField((String) other[2]).setBoolean(Prefs.get(app()), false);
            // Example: for callTimerEnabled all 17 fields are set false, then this one true; after
            // the click all 17 must read false.
            Prefs.class.getField(field).setBoolean(Prefs.get(app()), true);
            // Started only after the fields are set, so the switch shows the value just written.
            Activity screen = start(row[0]);
            SwitchCompat view = screen.findViewById((Integer) row[1]);
            assertTrue(field, view.isChecked());

            view.performClick();
            assertFalse(field, Prefs.class.getField(field).getBoolean(Prefs.get(app())));
            // The default true means a key that was never written fails here, so the click must
            // have stored false itself.
            assertFalse(field, app().getSharedPreferences("notch_prefs", 0).getBoolean(field, true));
            for (Object[] other : SWITCHES) {
                assertFalse(other[2] + " by " + field, Prefs.class.getField((String) other[2]).getBoolean(Prefs.get(app())));
            }
        }
    }

    @Test
    public void backClosesEveryScreen() {
        // All eight screens share the R.id.back id.
        Class<?>[] screens = {ConfigsActivity.class, ConfigNotifActivity.class, ConfigCallActivity.class, ConfigMusicActivity.class,
                ConfigBatActivity.class, ConfigJackActivity.class, ConfigNavActivity.class, ConfigRModeActivity.class};
        for (Class<?> type : screens) {
            Activity screen = start(type);
            screen.findViewById(R.id.back).performClick();
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }

    /**
     * Clicks the row, then the choice inside the newest dialog; the dialog is returned so the
     * caller can confirm or dismiss it.
     */
    private static Dialog pick(Activity screen, int row, int choice) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        return dialog;
    }

    /**
     * Idling after dismiss runs work posted by the dismissal, so the label is refreshed before it
     * is read.
     */
    private static void close(Dialog dialog) {
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void generalSettingsPickersStoreTheChoiceAndRefreshTheLabel() {
        ConfigsActivity screen = start(ConfigsActivity.class);
        assertEquals(screen.getString(R.string._5m), text(screen, R.id.visibility));

        // The choice is stored at once, 10000 ms, before the positive button is pressed.
        Dialog visibility = pick(screen, R.id.visibility_c, R.id.ten);
        assertEquals(10000, Prefs.get(screen).visibilityDuration);
        visibility.findViewById(R.id.tvPositive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string._10s), text(screen, R.id.visibility));
        // The disable choice sets alwaysVisible and shows "always"; picking three afterwards
        // stores 3000 and clears alwaysVisible.
        close(pick(screen, R.id.visibility_c, R.id.disable));
        assertTrue(Prefs.get(screen).alwaysVisible);
        assertEquals(screen.getString(R.string.always), text(screen, R.id.visibility));
        close(pick(screen, R.id.visibility_c, R.id.three));
        assertEquals(3000, Prefs.get(screen).visibilityDuration);
        assertFalse(Prefs.get(screen).alwaysVisible);

        // This dialog is closed through its own dismiss view, after which SHAKE is stored and
        // shown.
        pick(screen, R.id.anim_type_c, R.id.shake).findViewById(R.id.dismiss).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("SHAKE", Prefs.get(screen).animType);
        assertEquals(screen.getString(R.string.shake), text(screen, R.id.anim_type));
        // The neon colour row is hidden for shake and appears once neon is chosen.
        assertEquals(View.GONE, screen.findViewById(R.id.neon_color).getVisibility());
        close(pick(screen, R.id.anim_type_c, R.id.neon));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.neon_color).getVisibility());

        // The systemPower choice turns on longClick and shows long_click.
        close(pick(screen, R.id.click_type_c, R.id.systemPower));
        assertTrue(Prefs.get(screen).longClick);
        assertEquals(screen.getString(R.string.long_click), text(screen, R.id.click_type));

        screen.findViewById(R.id.neon_color).performClick();
        pickFirstColour();
        // The swatch is stored as the opaque int 0xFFFF5252; the second stored colour keeps its
        // RGB with alpha 0x2C, and the colour view's background takes the first.
        int red = 0xFFFF5252;
        assertEquals(red, Prefs.get(screen).getColors()[0]);
        assertEquals(0x2CFF5252, Prefs.get(screen).getColors()[1]);
        assertEquals(red, ((ColorDrawable) screen.colorView.getBackground()).getColor());
    }

    /**
     * Depth-first search returning the first RecyclerView under the view, or null if there is
     * none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the palette's second swatch, #FF5252. */
    private static void pickFirstColour() {
        Dialog palette = ShadowDialog.getLatestDialog();
        // The palette's list is found by searching the dialog's decor view.
        RecyclerView list = find(palette.getWindow().getDecorView());
        // Laid out at a fixed 1000 by 1000 frame so its rows exist before index 1 is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping a swatch also closes the palette.
        assertFalse(palette.isShowing());
    }

    @Test
    public void notificationSettingsIconTypeColourAndApps() {
        ConfigNotifActivity screen = start(ConfigNotifActivity.class);
        // Before any change the notification colour reads "#F761A1" and the icon type reads
        // app_icon.
        assertEquals("#F761A1", Prefs.get(screen).notificationColor);
        assertEquals(screen.getString(R.string.app_icon), text(screen, R.id.ic_type));

        // Choice three in the icons dialog turns off useAppIcon and shows small_notification_icon.
        close(pick(screen, R.id.icons, R.id.three));
        assertFalse(Prefs.get(screen).useAppIcon);
        assertEquals(screen.getString(R.string.small_notification_icon), text(screen, R.id.ic_type));

        screen.findViewById(R.id.action_color).performClick();
        pickFirstColour();
        // Here the same swatch is stored as the string "#FF5252", while the neon colours are
        // stored as ints.
        assertEquals("#FF5252", Prefs.get(screen).notificationColor);

        screen.findViewById(R.id.apps).performClick();
        assertEquals(NotifAppsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
