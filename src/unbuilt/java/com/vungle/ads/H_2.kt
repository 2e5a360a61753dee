package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

/**
 * Fixes code 130 and MRAID_DOWNLOAD_JS_ERROR. Only the message varies.
 */
class H_2(message: String? = null) : g0_2(
  130,
  SDKError.b_2.MRAID_DOWNLOAD_JS_ERROR,
  message,
)
