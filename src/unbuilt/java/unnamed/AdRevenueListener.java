/*
 * Serves two unrelated callbacks, and what first and second hold depends on which one the instance
 * was built for. As a binding factory it pairs a name string with a value that a resolver derives
 * from the scope's Context. As an AppLovin revenue listener, first is the loaded MaxAd and second
 * the AdSubsystem whose tracker records each paid impression.
 */
package unnamed;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class AdRevenueListener implements MaxAdRevenueListener, BindingFactory {
   public final Object first;
   public final Object second;

   public AdRevenueListener(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public Object invoke(BindingScope scope) {
      String name = (String) this.first;
      String version = ((ServiceLocator.Resolver) second).resolve(scope.get(Context.class));
      return new ResultPair(name, version);
   }

   @Override
   public void onAdRevenuePaid(MaxAd ad) {
      // The ad unit ID comes from the ad captured at construction, while revenue and network name
      // come from the ad passed to the callback.
      MaxAd loadedAd = (MaxAd) this.first;
      AdSubsystem subsystem = (AdSubsystem) this.second;
      String adUnitId = loadedAd.getAdUnitId();
      // The format is always interstitial and the currency always USD, whichever ad fires the
      // callback.
      AdFormat format = AdFormat.INTERSTITIAL;
      AdRevenue revenue = new AdRevenue(AdPlatform.Type.APPLOVIN, "USD", ad.getRevenue(), adUnitId, format, ad.getNetworkName());
      subsystem.revenueTracker.record(revenue);
   }
}
