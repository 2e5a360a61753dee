/*
 * Pairs a Throwable with a handled flag kept as a volatile Int. The field's raw offset is computed
 * once, so the flag can be reached through Unsafe.
 */
package unnamed

open class ExceptionResult(handled: Boolean, @JvmField val cause: Throwable) {
    // Looked up by name for HANDLED_OFFSET
    @Volatile
    private var `_handled$volatile`: Int = if (handled) 1 else 0

    final override fun toString(): String = "${this::class.java.simpleName}[$cause]"

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val HANDLED_OFFSET: Long =
            UnsafeAccess.unsafe.objectFieldOffset(ExceptionResult::class.java.getDeclaredField("_handled\$volatile"))
    }
}
