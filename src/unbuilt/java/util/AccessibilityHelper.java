/*
 * Reports whether touch exploration is on. It asks the system AccessibilityManager once and reuses
 * the stored answer on later calls. The per-instance enabled flag gates the whole check.
 */
package util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityHelper {

    // Shared by all instances once it has been looked up.
    public static Boolean cachedTouchExploration;

    public boolean enabled;

    public boolean isTouchExplorationEnabled(
            Context context
    ) {
        // When enabled is false, the answer is false and the cache is neither read nor filled.
        if (!enabled) return false;

        Boolean cached = cachedTouchExploration;
        if (cached != null) return cached;

        // A missing service, or one that is not an AccessibilityManager, counts as off. That false
        // is cached too, so the service is not asked again.
        Object service = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        AccessibilityManager am = null;
        if (service instanceof AccessibilityManager)
            am = (AccessibilityManager) service;
        boolean isTouchExplorationEnabled = am != null && am.isTouchExplorationEnabled();
        cachedTouchExploration = isTouchExplorationEnabled;
        return isTouchExplorationEnabled;

    }
}
