/*
 * An error with fixed code 130 and reason MRAID_DOWNLOAD_JS_ERROR; only the message varies.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

class MraidJsError(message: String? = null) : VungleError(
  130,
  SDKError.Reason.MRAID_DOWNLOAD_JS_ERROR,
  message,
)
