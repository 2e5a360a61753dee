/*
 * Provides a single shared StyleHolder instance with its default configuration.
 */
package unnamed

object DefaultStyleHolder : StyleHolder()
