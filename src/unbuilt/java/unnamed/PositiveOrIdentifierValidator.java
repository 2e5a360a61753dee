/*
 * For variant 1, validates a String that is shaped like an identifier; for any other variant,
 * validates a positive Long. It also forwards transforms and provides a helper that throws.
 */
package unnamed;

import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;

public final class PositiveOrIdentifierValidator implements ValueValidator, Transformer {
    public final byte variant;

    public PositiveOrIdentifierValidator(byte b) {
        this.variant = b;
    }

    /**
     * Always throws; the message is str followed by obj.
     */
    public static void throwNumberFormat(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new NumberFormatException(message);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.y2.t((com.applovin.impl.h5) obj);
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.variant) {
            case 1:
                // Requires a letter or underscore first, then only letters, digits or underscores;
                // for example "_id2" passes and "2id" fails.
                return ParsingValidatorsKt.doesMatch((String) obj, "^[a-zA-Z_][a-zA-Z0-9_]*$");
            default:
                // Zero fails here, unlike the non-negative validators.
                return ((Long) obj).longValue() > 0;
        }
    }
}
