/*
 * A metric that records whether it has been logged; once markLogged sets the flag, nothing shown
 * clears it.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk

internal class LoggableSdkMetric(metricType: Sdk.SDKMetric.b) : MetricBase(metricType) {
    private var alreadyLogged = false

    val isLogged: Boolean
        get() = alreadyLogged

    fun markLogged() {
        alreadyLogged = true
    }
}
