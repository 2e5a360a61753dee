/*
 * The app's one settings store: every screen and the overlay read and write these fields through
 * Prefs.get(ctx), and Prefs.save(ctx) keeps them in SharedPreferences, one entry per field under
 * the field's name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Prefs {
    private static final String FILE = "notch_prefs";
    private static Prefs instance;
    private SharedPreferences store;

    /** The master switch: the notch service is on. */
    public boolean enabled;
    /** Position in px; -1 asks the overlay to centre the notch and write the place back. */
    public int posX = -1;
    public int posY = -1;
    /** Size in px: width 50..450, height 50..115. */
    public int sizeW = 260;
    public int sizeH = 70;
    public NotchStyle style = NotchStyle.STYLE1;
    /** Set when the permissions were newly granted, so the overlay is rebuilt. */
    public boolean pendingRefresh;

    public boolean alwaysVisible;
    /** How long the notch stays visible, in ms. */
    public int visibilityDuration = 300000;
    public boolean hideInLandscape;
    public boolean vibrationEnabled;
    public boolean centered;
    /** "NEON" or "SHAKE"; null counts as "NEON". */
    public String animType;
    /** The neon colour and the same colour with 0x2C alpha. */
    public int[] colors = {0xFFF761A1, 0x2CF761A1};
    /** Long press opens the detailed view, a tap the simple action; false swaps the two. */
    public boolean longClick;

    public boolean notificationsEnabled = true;
    public boolean hideOnLockScreen;
    public boolean showActions = true;
    public boolean hideDefaultNotifications;
    public boolean quickDisplay;
    public boolean useAppIcon = true;
    /** The action colour as "#RRGGBB"; null until the notification screen stores its default. */
    public String notificationColor;
    /** "ALL" shows every app's notifications; any other mode only those of filterPackages. */
    public String filterMode = "ALL";
    public Set<String> filterPackages = new HashSet<>();

    public boolean musicEnabled = true;
    public boolean rotationEnabled = true;
    public boolean callEnabled = true;
    public boolean callTimerEnabled = true;
    public boolean hideDcEnabled;
    public boolean batteryEnabled = true;
    public boolean jackEnabled = true;
    public boolean navEnabled;
    public boolean rModeEnabled = true;

    /** The settings of the app that ctx belongs to, loaded once per store; null gives the last loaded. */
    public static Prefs get(Context ctx) {
        if (ctx != null) {
            SharedPreferences store = ctx.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
            if (instance == null || instance.store != store) {
                instance = load(store);
            }
        }
        return instance;
    }

    public static void save(Context ctx) {
        Prefs prefs = get(ctx);
        SharedPreferences.Editor editor = prefs.store.edit();
        try {
            for (Field field : fields()) {
                Object value = field.get(prefs);
                String name = field.getName();
                if (value == null) {
                    editor.remove(name);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(name, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(name, (Integer) value);
                } else if (value instanceof int[]) {
                    int[] ints = (int[]) value;
                    editor.putInt(name, ints[0]).putInt(name + "_1", ints[1]);
                } else if (value instanceof Set) {
                    editor.putStringSet(name, new HashSet<>((Set<String>) value));
                } else {
                    editor.putString(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        editor.apply();
    }

    private static Prefs load(SharedPreferences store) {
        Prefs prefs = new Prefs();
        prefs.store = store;
        try {
            for (Field field : fields()) {
                String name = field.getName();
                Class<?> type = field.getType();
                if (!store.contains(name)) {
                    continue;
                }
                if (type == boolean.class) {
                    field.setBoolean(prefs, store.getBoolean(name, false));
                } else if (type == int.class) {
                    field.setInt(prefs, store.getInt(name, 0));
                } else if (type == int[].class) {
                    field.set(prefs, new int[]{store.getInt(name, 0), store.getInt(name + "_1", 0)});
                } else if (type == Set.class) {
                    field.set(prefs, new HashSet<>(store.getStringSet(name, new HashSet<>())));
                } else if (type == NotchStyle.class) {
                    field.set(prefs, NotchStyle.valueOf(store.getString(name, null)));
                } else {
                    field.set(prefs, store.getString(name, null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return prefs;
    }

    private static List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : Prefs.class.getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    public NotchStyle getStyle() {
        return style;
    }

    public int[] getColors() {
        return colors;
    }

    /** The app filter: whether notifications of this package may show in the notch. */
    public static boolean isPackageAllowed(Context ctx, String packageName) {
        Prefs prefs = get(ctx);
        return "ALL".equals(prefs.filterMode == null ? "ALL" : prefs.filterMode)
                || prefs.filterPackages.contains(packageName);
    }
}
