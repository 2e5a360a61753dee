/*
 * Orders two List objects by handing them to yads.ef0.a; both arguments must be Lists or the casts
 * fail.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class ListComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return yads.ef0.a((List) first, (List) second);
   }
}
