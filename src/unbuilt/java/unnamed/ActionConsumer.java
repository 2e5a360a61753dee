/*
 * Forwards each received value, cast to yads.af, to yads.kb0.b together with the context, flag and
 * index captured at construction.
 */
package unnamed;

public final class ActionConsumer implements yads.mf1 {
   public final yads.ye context;
   public final boolean enabled;
   public final int index;

   public ActionConsumer(int index, yads.ye context, boolean enabled) {
      this.context = context;
      this.enabled = enabled;
      this.index = index;
   }

   @Override
   public final void invoke(Object value) {
      yads.af event = (yads.af) value;
      yads.kb0.b(context, enabled, index, event);
   }
}
