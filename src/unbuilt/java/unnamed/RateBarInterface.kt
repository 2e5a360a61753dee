/*
 * Marker interface that extends BaseInterface and adds no members.
 */
package unnamed

interface RateBarInterface : BaseInterface
