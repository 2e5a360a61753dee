/*
 * An abstract metric tagged with an SDKMetric type and optional meta text; subclasses return the
 * value as a Long.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKMetric

internal abstract class Metric(var metricType: SDKMetric.b_2) {
    var meta: String? = null

    abstract fun getValue(): Long
}
