/*
 * Builds a fresh list on each invoke call, wrapping every item from the source in an ItemWrapper
 * tied to that same source, in iteration order.
 */
package unnamed;

import java.util.ArrayList;

public final class MappedItemsSupplier implements Supplier {
   public final DivSource source;

   public MappedItemsSupplier(DivSource source) {
      this.source = source;
   }

   @Override
   public final Object invoke() {
      Iterable items = (Iterable) source.items();
      ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));
      for (ItemData item : (Iterable<ItemData>) items) {
         list.add(new ItemWrapper(source, item));
      }
      return list;
   }
}
