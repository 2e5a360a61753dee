/*
 * Keeps the suspended state of RemoteConfig.init between resumptions: the saved context, flags,
 * times, the state index and the last result.
 */
package unnamed

import android.content.Context

@DebugMetadata(
    c = "com.zipoapps.premiumhelper.configuration.remoteconfig.RemoteConfig",
    f = "RemoteConfig.kt",
    l = [43, 52],
    m = "init"
)
internal class RemoteConfigInitContinuation(
    val remoteConfig: RemoteConfig,
    completion: ContinuationBase?
) : ContinuationBase(completion) {

    var context: Context? = null
    var useDefaults: Boolean = false
    var startTime: Long = 0L
    var timeoutMillis: Long = 0L
    var stateIndex: Int = 0
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The result is stored and the top bit of labelBits is set before init is re-entered with
        // this object.
        labelBits = labelBits or Int.MIN_VALUE
        return remoteConfig.init(null, false, this)
    }
}
