/*
 * Accepts Double values in the closed range 0 to 1 and lists with at least one element. A static
 * helper throws ValidationException with str, value and suffix joined.
 */
package unnamed;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class UnitIntervalValidator implements ListValidator, ValueValidator {
    public static void throwValidationError(Object value, String str, Object suffix) {
        String message = new StringBuilder(str).append(value).append(suffix).toString();
        throw new ValidationException(message);
    }

    @Override
    public final boolean isValid(Object obj) {
        double doubleValue = ((Double) obj).doubleValue();
        // Both ends are inclusive, and NaN fails because every comparison with it is false.
        return doubleValue <= 1.0d && 0.0d <= doubleValue;
    }

    @Override
    public final boolean isValid(List list) {
        return list.size() >= 1;
    }
}
