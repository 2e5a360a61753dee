/*
 * Stand-in for com.zipoapps.premiumhelper, the premium/billing, remote-config and analytics helper
 * that no registry serves. It holds only the members the app calls, under the names the app calls
 * them by: b.a.a() is the helper, e its purchase state, j its remote configuration. Billing is not
 * rebuilt: nothing here is premium, the configuration answers its defaults, an offer request is
 * only logged, and analytics events are written to the log (tag "Analytics").
 */
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public final class b {
    private static final b INSTANCE = new b();

    public final Purchases e = new Purchases();
    public final Configuration j = new Configuration();

    public static final class a {
        public static b a() {
            return INSTANCE;
        }
    }

    /** Writes an analytics event to the log; no analytics service is reached. */
    public void logEvent(String name, Map<String, Object> params) {
        Log.i("Analytics", name + " " + params);
    }

    /** Logs the request for the premium offer; no purchase can be made here. */
    public void showPremiumOffering(Activity activity, String source) {
        Log.i("PremiumHelper", "premium offer requested from " + source + ": billing is not available");
    }

    public static final class Purchases {
        private boolean active;

        /** Whether a premium purchase is active: never, here. */
        public boolean h() {
            return active;
        }
    }

    public static final class Configuration {
        /** The value of a remote-config parameter: its default, since no server is reached. */
        public <T> T f(Param<T> param) {
            return param.defaultValue;
        }
    }

    /** A remote-config parameter: its key and default value. */
    public static final class Param<T> {
        public final String key;
        public final T defaultValue;

        public Param(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }
}
