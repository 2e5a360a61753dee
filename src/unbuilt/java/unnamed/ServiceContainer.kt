/*
 * Holds services created from a context: a background task dispatcher and an image loader built by
 * ImageLoaderFactory.
 */
package unnamed

import android.content.Context

internal class ServiceContainer(val context: Context) {
    init {
        val mainContext: MainDispatcher = MainDispatchers.main
    }

    val dispatcher: TaskDispatcher = BackgroundDispatcher

    val imageLoader: ImageLoader = ImageLoaderFactory.create(context)
}
