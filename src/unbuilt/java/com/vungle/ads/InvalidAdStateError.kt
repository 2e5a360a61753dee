/*
 * A VungleError for an invalid ad state, defaulting to code 10042 and the message "Ad state is
 * invalid"; every other field is optional.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

public class InvalidAdStateError(
    code: Int = 10042,
    sdkCode: SDKError.Reason? = null,
    errorMessage: String = "Ad state is invalid",
    errorExtra: String? = null,
    errorLogLevel: String? = null,
    type: String? = null,
) :
    VungleError(code, sdkCode, errorMessage, errorExtra, errorLogLevel, type) {}
