/*
 * Declares a one-way value conversion that may throw IOException, plus a Factory whose string and
 * response-body lookups return null unless a subclass overrides them.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F value) throws IOException;

    public static abstract class Factory {
        public Converter stringConverter(Type type) {
            return null;
        }

        public Converter<s87, ?> responseBodyConverter(Type type, Annotation[] annotations, e97 retrofit) {
            return null;
        }
    }
}
