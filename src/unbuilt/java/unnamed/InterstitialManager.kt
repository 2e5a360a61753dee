/*
 * Base for fullscreen ad loaders that hold at most one loaded ad in a state flow. loadAd returns
 * early when an ad is already cached or a load is flagged in progress; otherwise it cancels any
 * earlier job and starts a new one through the subclass's createAd. Subclasses call onAdLoaded on
 * success, which clears the loading flag and publishes the ad. awaitAdWithTimeout lets callers
 * suspend until that ad appears.
 */
package unnamed

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.cancellation.CancellationException

abstract class InterstitialManager<AdType, RC : AdRequestConfig>(
    protected val scope: CoroutineScope,
) {
    protected val adState = MutableStateFlow<AdType?>(null)
    protected val loading = AtomicBoolean(false)
    protected open val tag: String
        get() = "[InterstitialManager]"

    protected var loadJob: Job? = null



    abstract fun createAd(activity: Activity, adUnitId: String, callback: AdLoadCallback):
            AdLoadJob

    abstract fun showAd(activity: Activity, adType: AdType, callback: AdShowCallback)

    suspend fun loadAd(activity: Activity, adUnitId: String, callback: FullscreenLoadCallback) {
        AppLogger.Root.log("$tag loadFullscreenAd:adUnitId=$adUnitId")
        // A cached ad means no new request; the flow is never cleared in this class.
        if (adState.value != null) {
            AppLogger.Root.log("$tag FullscreenAd already loaded. Take it from cache")
            return
        }

        // Only onAdLoaded in this class resets this flag.
        if (loading.get()) {
            AppLogger.Root.log("$tag FullscreenAd loading in progress")
            return
        }

        // The previous job is cancelled before being replaced so only one load is tracked at a
        // time.
        loadJob?.cancel(null)
        loadJob = createAd(activity, adUnitId, callback)
    }

    protected fun onAdLoaded(adType: AdType) {
        loading.set(false)
        adState.value = adType
    }

    /**
     * Returns the cached ad immediately if present; otherwise waits for the first non-null value.
     * A timeout or any other exception gives null; the caller's own cancellation is passed on.
     */
    suspend fun awaitAdWithTimeout(timeoutMs: Long): AdType? {
        return try {
            withTimeout(timeoutMs) {
                adState.filterNotNull().first()
            }
        } catch (ex: TimeoutCancellationException) {
            null
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            null
        }
    }
}
