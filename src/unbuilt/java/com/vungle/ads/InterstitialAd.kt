/*
 * A public interstitial ad that passes its arguments to the base class and builds an
 * InterstitialAdInternal.
 */
package com.vungle.ads

import android.content.Context

class InterstitialAd(
  context: Context,
  placementId: String,
  adConfig: c_2 = c_2(),
) : r_2(context, placementId, adConfig) {
  override fun constructAdInternal(context: Context): InterstitialAdInternal {
    return InterstitialAdInternal(context)
  }
}
