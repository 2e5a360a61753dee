/*
 * Builds a new ContextService on every get call from the Context in the shared holder and a
 * ConfigHolder fetched from the provider at that moment.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements InstanceFactory {
   public final ContextHolder contextHolder;
   public final InstanceProvider<ConfigHolder> configProvider;

   public ContextServiceFactory(ContextHolder contextHolder, InstanceFactory configProvider) {
      this.contextHolder = contextHolder;
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      // The holder's value is cast to Context, so it must already hold one when get runs.
      Context context = (Context) this.contextHolder.value;
      ConfigHolder config = configProvider.get();
      return new ContextService(context, config);
   }
}
