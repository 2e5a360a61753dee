/*
 * Forwards path-drawing calls to an untyped target and casts it to CanvasBuilder on every call, so
 * a wrong type fails only when a drawing method runs. Sizes and points travel as two Float bit
 * patterns packed into one Long, with the first value in the high 32 bits.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class DrawingWrapper {
    val target: Any

    constructor() {
        target = AtomicBoolean(false)
    }

    constructor(target: Any) {
        this.target = target
    }

    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, mode: Int) {
        (target as CanvasBuilder).path().addRect(left, top, right, bottom, mode)
    }

    fun release() {
        target as DisposableTarget
    }

    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val canvas = target as CanvasBuilder
        val path = canvas.path()
        // The size is packed as two float bit patterns: width in the high half, height in the low half
        val width = Float.fromBits((canvas.bounds() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((canvas.bounds() and 0xFFFFFFFFL).toInt()) - (bottom + top)
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
        // A NaN also fails a >= 0 comparison. The error is reported, but setSize and moveTo still
        // run.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0f) || !(Float.fromBits((size and 0xFFFFFFFFL).toInt()) >= 0f)) {
            ErrorReporter.report("Width and height must be greater than or equal to zero")
        }
        canvas.setSize(size)
        path.moveTo(left, top)
    }

    /**
     * center uses the same packing as the size: x in the high half and y in the low half.
     */
    fun drawCentered(dx: Float, dy: Float, center: Long) {
        (target as CanvasBuilder).path().let { path ->
            path.moveTo(Float.fromBits(center.shr(32).toInt()), Float.fromBits((center and 0xFFFFFFFFL).toInt()))
            path.translate(dx, dy)
            path.moveTo(-Float.fromBits(center.shr(32).toInt()), -Float.fromBits((center and 0xFFFFFFFFL).toInt()))
        }

    }

    fun moveTo(x: Float, y: Float) {
        (target as CanvasBuilder).path().moveTo(x, y)
    }
}
