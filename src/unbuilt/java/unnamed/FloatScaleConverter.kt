/*
 * Converts float measurements between dp and pixels in both directions.
 */
package unnamed

interface FloatScaleConverter {
    fun toPixels(dp: Float): Float

    fun toDp(px: Float): Float
}
