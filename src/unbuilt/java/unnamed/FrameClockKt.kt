/*
 * Gets the frame clock from the element context, failing with an illegal-state error when none is
 * present.
 */
package unnamed

val ElementContext.monotonicFrameClock: FrameClock
    get() = get(FrameClock.Key)
        ?: Failures.illegalState("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
