/*
 * Converts a list of boxed numbers into a typed value, with the conversion chosen by the kind byte
 * fixed at construction.
 */
package unnamed;

import java.util.List;

public final class SerializerFunction implements Converter {
   public final byte kind;

   public SerializerFunction(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      switch (kind) {
         // Kind 0 expects an Integer at index 0 and a Float at index 1, and also keeps an accessor
         // over the whole list, so further elements stay reachable.
         case 0: {
            List list = (List) value;
            int intValue = (Integer) list.get(0);
            float floatValue = (Float) list.get(1);
            ListAccessor accessor = new ListAccessor((byte) 0, list);
            return new ParsedResult(intValue, floatValue, accessor);
         }
         // Every kind other than 0 reads two Integers and packs them into a single long through
         // BitPacker.
         default: {
            List list = (List) value;
            int first = ((Integer) list.get(0)).intValue();
            int second = ((Integer) list.get(1)).intValue();
            long packed = BitPacker.pack(first, second);
            return new LongValue(packed);
         }
      }
   }
}
