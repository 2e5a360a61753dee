/*
 * An internal ad that accepts a placement only when it is an interstitial or app-open placement.
 */
package com.vungle.ads

import android.content.Context
import p4.j_2

internal class InterstitialAdInternal(context: Context) : w_2(context) {
  override fun isValidAdTypeForPlacement(placement: j_2): Boolean {
    return placement.isInterstitial() || placement.isAppOpen()
  }
}
