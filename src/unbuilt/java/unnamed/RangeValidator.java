/*
 * Implements several unrelated interfaces in one class: a non-negative Long check, a non-empty
 * list check, a system settings reader, and delegating transform and bundle conversions. Static
 * helpers build strings or throw. The variant byte is stored, but isValid accepts any Long of zero
 * or more whatever its value.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class RangeValidator implements ValueValidator, ListValidator, SettingProvider, Transformer, yads.wq, com.applovin.impl.sdk.l.d {
    public final byte variant;

    public RangeValidator(byte b) {
        this.variant = b;
    }

    /**
     * Appends the resolver's name for cls to sb and returns the whole builder's text, so anything
     * already in sb is part of the result.
     */
    public static String appendClassInfo(ClassNameResolver classNameResolver, Class cls, StringBuilder sb) {
        sb.append(classNameResolver.resolveName(cls));
        return sb.toString();
    }

    /**
     * Puts str first, then cls's toString form, such as "class java.lang.String".
     */
    public static String concatClassName(Class cls, String str) {
        return new StringBuilder(str).append(cls).toString();
    }

    /**
     * Always throws; the message is str followed by the string forms of the three values.
     */
    public static void throwIllegalArgument(String str, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(second).append(third).toString());
    }

    @Override
    public String getSetting(ContentResolver contentResolver, String str) {
        // Reads from Settings.System, which gives null when the key is absent.
        return Settings.System.getString(contentResolver, str);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b.D((com.applovin.impl.h5) obj);
    }

    @Override
    public yads.xq fromBundle(Bundle bundle) {
        return yads.k33.b(bundle);
    }

    @Override
    public boolean isValid(Object obj) {
        long value = ((Long) obj).longValue();
        switch (this.variant) {
            case 0:
                return value >= 0;
            default:
                return value >= 0;
        }
    }

    @Override
    public boolean isValid(List list) {
        // Accepts any list with at least one element; an empty list fails.
        return list.size() >= 1;
    }
}
