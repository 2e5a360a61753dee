/*
 * Robolectric tests for the notch window itself, plus connect, which every other test class uses
 * to start the accessibility service and get its overlay. The tests cover the window's type, place
 * and size taken from Prefs, hiding after visibilityDuration, cleanup of shared static fields when
 * the service is destroyed, and a centred default place that is then stored. They also show the
 * home screen's seek bars moving and resizing the running notch, landscape hiding or centring it
 * with the portrait place restored afterwards, and touch vibration and the attention animation
 * following animType. Prefs values are set before connect wherever the overlay reads them when it
 * starts.
 */
package com.brasavel.dynamic.notch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.brasavel.dynamic.notch.Access;
import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import unnamed.NotchOverlay2;
import unnamed.NotchSettingsFragment;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    static MyAccessibilityService connect() {
        // The host's clock starts near zero; the notch's 3 s throttle counts from zero.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Context app = RuntimeEnvironment.getApplication();
        // Access.set is called before the service is set up; onServiceConnected is then called
        // directly and the looper idled so any work it posted has run before the overlay is
        // returned.
        Access.set(app, true, true);
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();
        return service;
    }

    @Test
    public void theNotchWindowIsAddedAtTheStoredPlaceAndSizeAndDestroyRemovesIt() {
        Context app = RuntimeEnvironment.getApplication();
        Prefs prefs = Prefs.get(app);
        prefs.posX = 100;
        prefs.posY = 20;
        prefs.sizeW = 300;
        prefs.sizeH = 80;
        // The notch should stay visible for 3000 ms after connecting.
        prefs.visibilityDuration = 3000;
        MyAccessibilityService service = connect();
        NotchOverlay2 overlay = service.overlay;
        assertNotNull(overlay);
        assertTrue(overlay.mainView.isAttachedToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.mainView.getLayoutParams();
        // The notch is added as an accessibility overlay window, at posX and posY.
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type);
        assertEquals(100, params.x);
        assertEquals(20, params.y);
        assertEquals(300, overlay.expandedView.getLayoutParams().width);
        assertEquals(80, overlay.expandedView.getLayoutParams().height);
        // NotchOverlay2.notchWidth is a static field that holds the stored width of 300.
        assertEquals(300, NotchOverlay2.notchWidth);
        // windowHolder is set when the service connects; onDestroy below clears it and
        // positionListener.
        assertNotNull(NotificationListener.windowHolder);

        // Visible until the stored time has passed, then hidden.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, overlay.mainView.getVisibility());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.mainView.getVisibility());

        View main = overlay.mainView;
        service.onDestroy();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isAttachedToWindow());
        assertNull(NotificationListener.windowHolder);
        assertNull(NotchOverlay2.positionListener);
    }

    @Test
    public void withNoStoredPlaceTheNotchStartsCentredAndStoresThatPlace() {
        NotchOverlay2 overlay = connect().overlay;
        int screenWidth = overlay.windowManager.getDefaultDisplay().getWidth();
        int x = ((WindowManager.LayoutParams) overlay.mainView.getLayoutParams()).x;
        // With no stored size the default width is 260, so x is half of what is left: on a
        // 320-pixel-wide screen that is (320 - 260) / 2 = 30. That x is then written to posX.
        assertEquals((screenWidth - 260) / 2, x);
        assertEquals(x, Prefs.get(RuntimeEnvironment.getApplication()).posX);
    }

    @Test
    public void theHomeTabsBarsMoveAndResizeTheRunningNotch() {
        Prefs.get(RuntimeEnvironment.getApplication()).sizeW = 100;
        MyAccessibilityService service = connect();
        NotchOverlay2 overlay = service.overlay;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // This click leads to the home fragment, which is then read as the primary navigation
        // fragment.
        activity.findViewById(R.id.service_state_c).performClick();
        NotchSettingsFragment home = (NotchSettingsFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();

        // The X bar moves the running window straight away and stores the new place in Prefs.
        home.seekX.setProgress(150);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.mainView.getLayoutParams();
        assertEquals(150, params.x);
        assertEquals(150, Prefs.get(activity).posX);
        // For these values the size is the bar's progress plus 50: a width progress of 70 gives
        // 120, and a height progress of 30 gives 80.
        home.seekW.setProgress(70);
        assertEquals(120, overlay.expandedView.getLayoutParams().width);
        assertEquals(120, NotchOverlay2.notchWidth);
        home.seekH.setProgress(30);
        assertEquals(80, overlay.expandedView.getLayoutParams().height);

        // The size reset reloads the stored size.
        Prefs.get(activity).sizeW = 200;
        // The reset reloads the stored width of 200 into the running notch.
        activity.findViewById(R.id.size_reset).performClick();
        assertEquals(200, overlay.expandedView.getLayoutParams().width);
    }

    @Test
    public void landscapeHidesTheNotchOrCentresIt() {
        Context app = RuntimeEnvironment.getApplication();
        // alwaysVisible keeps the notch showing in portrait, so its visibility only changes with
        // the rotation.
        Prefs.get(app).hideInLandscape = true;
        Prefs.get(app).alwaysVisible = true;
        Prefs.get(app).posX = 50;
        Prefs.get(app).posY = 10;
        MyAccessibilityService service = connect();
        NotchOverlay2 overlay = service.overlay;
        ShadowDisplay display = shadowOf(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

        display.setRotation(Surface.ROTATION_90);
        // The rotation change and the configuration broadcast are both needed before the overlay
        // reacts; the 1500 ms idle lets the hide complete.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // In hidden landscape, allowPopups returns false; back in portrait it returns true.
        assertFalse(overlay.allowPopups());
        assertEquals(View.GONE, overlay.mainView.getVisibility());

        display.setRotation(Surface.ROTATION_0);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(overlay.allowPopups());
        assertEquals(View.VISIBLE, overlay.mainView.getVisibility());

        // Without hiding, landscape centres the notch.
        Prefs.get(app).hideInLandscape = false;
        display.setRotation(Surface.ROTATION_90);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper();
        int width = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Centring puts the window's x at half the screen width minus half the notch's own width.
        assertEquals(width / 2 - overlay.mainView.getWidth() / 2, ((WindowManager.LayoutParams) overlay.mainView.getLayoutParams()).x);

        // A second change while rotated keeps the place from before the rotation for portrait.
        display.setRotation(Surface.ROTATION_270);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper();
        display.setRotation(Surface.ROTATION_0);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        ShadowLooper.idleMainLooper();
        // The place restored in portrait is the stored 50, 10, not the centred place used while
        // rotated.
        assertEquals(50, ((WindowManager.LayoutParams) overlay.mainView.getLayoutParams()).x);
        assertEquals(10, ((WindowManager.LayoutParams) overlay.mainView.getLayoutParams()).y);
    }

    @Test
    public void aTouchVibratesWhenOnAndTheAttentionEffectFollowsTheAnimationType() {
        Context app = RuntimeEnvironment.getApplication();
        Prefs.get(app).vibrationEnabled = true;
        MyAccessibilityService service = connect();
        NotchOverlay2 overlay = service.overlay;
        // A down event on the expanded view with vibrationEnabled on vibrates for 30 ms.
        overlay.expandedView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(30, shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // With the default animType the attention effect gives the expanded view a LayerDrawable
        // background; with SHAKE it starts a view animation instead.
        overlay.animateNeon();
        assertTrue(overlay.expandedView.getBackground() instanceof LayerDrawable);
        Prefs.get(app).animType = "SHAKE";
        overlay.animateNeon();
        assertNotNull(overlay.expandedView.getAnimation());
    }
}
