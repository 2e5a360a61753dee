/*
 * Immutable pairing of an Android Context with a namespace string, plus a static instances map
 * that is shared class-wide.
 */
package app.remoteconfig;

import android.content.Context;

import java.util.HashMap;

public final class ConfigStorageKey {
    public static final HashMap instances = new HashMap<>();
    public final Context context;
    public final String namespace;

    public ConfigStorageKey(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
    }
}
