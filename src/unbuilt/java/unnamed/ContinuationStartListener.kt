/*
 * Resumes a waiting continuation with Unit when a lifecycle holder starts.
 */
package unnamed

import kotlin.coroutines.resume

class ContinuationStartListener(val continuation: ResumableContinuation<Unit>) : LifecycleCallbacks {
    override fun onStart(owner: LifecycleHolder) {
        continuation.resume(Unit)
    }
}
