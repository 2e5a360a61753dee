/*
 * Robolectric tests for the overlay's reactions to device broadcasts: power connected, a headset
 * plugged in and the ringer mode changing. Each event goes through send, which idles the main
 * looper so receivers have run before the asserts. Battery levels come from a sticky
 * ACTION_BATTERY_CHANGED sent before the event, so the banner and the headphone view read the
 * level set at that moment. Timed steps use ShadowLooper to advance the clock past each view's
 * delay. A final test turns off the batteryEnabled, jackEnabled and rModeEnabled switches and
 * expects no view for any event.
 */
package com.brasavel.dynamic.notch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasavel.dynamic.notch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.NotchOverlay2;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chargingShowsTheBatteryLevelAndGoesAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        // Sticky broadcasts are kept, so a level of 80 is available to anything that asks for the
        // battery state later, including after the overlay connects.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        send(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNotNull(overlay.bannerWindow);
        assertTrue(overlay.bannerWindow.getVisible());
        // Keeps the banner layout so the test can still check it after it has been taken off its
        // window.
        View banner = overlay.bannerWindow.layout;
        assertTrue(banner.isAttachedToWindow());
        assertEquals("80%", ((TextView) banner.findViewById(R.id.battery_percent)).getText().toString());
        assertEquals(80, ((ProgressBar) banner.findViewById(R.id.battery_progress)).getProgress());
        // Four seconds of looper time is past the banner's delay, so the same layout is then
        // detached.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(banner.isAttachedToWindow());

        // The next charge shows the level of its own moment.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 35));
        send(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        // Reads the layout again from bannerWindow instead of reusing the detached one from the
        // first charge.
        banner = overlay.bannerWindow.layout;
        assertEquals("35%", ((TextView) banner.findViewById(R.id.battery_percent)).getText().toString());
        assertEquals(35, ((ProgressBar) banner.findViewById(R.id.battery_progress)).getProgress());
    }

    @Test
    public void headphonesShowThePodWithNameAndLevel() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 55));
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        // Plug events in the first 2 s are the sticky one that comes with registering.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // In ACTION_HEADSET_PLUG a "state" of 1 means plugged in.
        send(app, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertNotNull(overlay.podView);
        assertTrue(overlay.podView.isAttachedToWindow());
        assertEquals(app.getString(R.string.headphones), ((TextView) overlay.podView.findViewById(R.id.pod_name)).getText().toString());
        // The headphone view shows 55%, the level from the sticky battery broadcast sent above.
        assertEquals("55%", ((TextView) overlay.podView.findViewById(R.id.pod_level)).getText().toString());
    }

    @Test
    public void ringModeChangesShowTheirIconTextAndColour() {
        Application app = RuntimeEnvironment.getApplication();
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The AudioManager shadow stores the mode, and the broadcast then prompts the overlay to
        // show it.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        send(app, new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        // The same TextView is kept and checked again after the vibrate change, so the text is
        // updated in place.
        TextView text = overlay.mainView.findViewById(R.id.ringer_text);
        assertEquals(View.VISIBLE, overlay.mainView.findViewById(R.id.ringer_indicator).getVisibility());
        assertEquals(app.getString(R.string.ringer_silent), text.getText().toString());
        assertEquals(app.getColor(R.color.ringer_silent_text), text.getCurrentTextColor());
        // After 3 s the indicator is GONE again, so its display delay is shorter than that.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, overlay.mainView.findViewById(R.id.ringer_indicator).getVisibility());

        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        send(app, new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(app.getString(R.string.ringer_vibrate), text.getText().toString());
    }

    @Test
    public void withTheirModulesOffTheEventsShowNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs prefs = Prefs.get(app);
        // The switches are set before connecting, so the overlay starts with them already off.
        prefs.batteryEnabled = false;
        prefs.jackEnabled = false;
        prefs.rModeEnabled = false;
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        NotchOverlay2 overlay = OverlayTest.connect().overlay;
        // Advancing 3 s moves past the startup window in which plug events are ignored. This way
        // the headset event can only be held back by the jackEnabled switch.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        send(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        send(app, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        send(app, new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertNull(overlay.bannerWindow);
        assertNull(overlay.podView);
        assertEquals(View.GONE, overlay.mainView.findViewById(R.id.ringer_indicator).getVisibility());
    }
}
