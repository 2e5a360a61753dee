/*
 * Keeps one NotchOverlay2 tied to this accessibility service's lifetime: it is built when the
 * service connects, or on a later accessibility event once the overlay permission is granted, and
 * its views are torn down on destroy.
 */
package com.brasavel.dynamic.notch.services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import unnamed.NotchOverlay2;
import unnamed.OverlayPermissions;

public class MyAccessibilityService extends AccessibilityService {
    
    public NotchOverlay2 overlay;
    
    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        // Creating the overlay here covers a permission granted after connection, and the null
        // check keeps later events from building a second overlay.
        if (overlay == null && OverlayPermissions.hasAccessibility(this))
            overlay = new NotchOverlay2(this);
    }
    
    @Override
    public final void onDestroy() {
        if (overlay != null) {
            // The views are destroyed before the reference is dropped, and the superclass runs
            // only after that cleanup.
            overlay.destroyViews();
            overlay = null;
        }
        
        super.onDestroy();
    }
    
    @Override
    public final void onInterrupt() {
    }
    
    @Override
    public final void onServiceConnected() {
        if (!OverlayPermissions.hasAccessibility(this))
            return;

        overlay = new NotchOverlay2(this);
    }
}
