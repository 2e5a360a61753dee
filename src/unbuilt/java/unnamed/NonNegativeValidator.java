/*
 * Accepts Long values of zero or more. A static helper always throws zzgc with the given message.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgc;
import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeValidator implements ValueValidator {
    public static void throwError(String str) throws zzgc {
        throw new zzgc(str);
    }

    @Override
    public final boolean isValid(Object obj) {
        // Zero passes, and any non-Long input throws ClassCastException.
        return ((Long) obj).longValue() >= 0;
    }
}
