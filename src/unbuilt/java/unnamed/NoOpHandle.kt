/*
 * Handle.Callback singleton whose start and cancel callbacks do nothing.
 */
package unnamed

object NoOpHandle : Handle.Callback {
    override fun onStart() { }
    override fun cancel() { }
}
