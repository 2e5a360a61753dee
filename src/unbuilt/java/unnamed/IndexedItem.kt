/*
 * Base for items that carry a fixed integer index set at construction.
 */
package unnamed

abstract class IndexedItem<T>(val index: Int)
