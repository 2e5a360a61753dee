/*
 * Holds two values; the no-argument constructor fills both with EmptyValue.
 */
package unnamed

class ObjectPair(val first: Any, val second: Any) {
    constructor() : this(EmptyValue, EmptyValue)
}
