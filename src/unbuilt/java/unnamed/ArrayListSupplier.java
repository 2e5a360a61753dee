/*
 * Supplies a new, empty ArrayList with an initial capacity of 2 on every get call.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier<V> implements ValueSupplier, Serializable {
   @Override
   public final Object get() {
      return new ArrayList<>(2);
   }
}
