package com.brasavel.dynamic.notch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.brasavel.dynamic.notch.Access;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import unnamed.NotchOverlay2;
import unnamed.Prefs;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    static MyAccessibilityService connect() {
        Context app = RuntimeEnvironment.getApplication();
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
        prefs.visibilityDuration = 3000;
        MyAccessibilityService service = connect();
        NotchOverlay2 overlay = service.overlay;
        assertNotNull(overlay);
        assertTrue(overlay.mainView.isAttachedToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.mainView.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type);
        assertEquals(100, params.x);
        assertEquals(20, params.y);
        assertEquals(300, overlay.expandedView.getLayoutParams().width);
        assertEquals(80, overlay.expandedView.getLayoutParams().height);
        assertEquals(300, NotchOverlay2.notchWidth);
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
}
