/*
 * Draws a single line of text centred in the drawable's bounds and shifted by the style's offsets.
 * The text, paint and measurements come from a LabelPainter built from the same style.
 */
package app.ui.label

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.abs
import style.LabelStyle

class LabelDrawable(
    val config: LabelStyle
) : Drawable() {
    val labelHelper: LabelPainter = LabelPainter(config)
    /**
     * Holds a copy of the bounds from the last draw. It is empty until the first draw, so before
     * then getIntrinsicWidth returns only |offsetX|.
     */
    val textBounds: RectF = RectF()

    override fun draw(canvas: Canvas) {
        val rect = textBounds
        rect.set(bounds)
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val painter = labelHelper
        val text = painter.text
        if (text != null) {
            // Subtracting half the text width centres the text horizontally; baselineOffset is
            // added to the vertical centre to place the baseline. Null text draws nothing.
            val x = centerX - painter.halfTextWidth
            val style = painter.style
            canvas.drawText(text, x + style.offsetX, centerY + painter.baselineOffset + style.offsetY, painter.paint)
        }
    }

    /**
     * Alpha and colour filter are ignored; the painter's paint is drawn as it is.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicHeight(): Int {
        // Example: fontSize 14 and offsetY -3 give 17.
        return (config.fontSize + abs(config.offsetY)).toInt()
    }

    override fun getIntrinsicWidth(): Int {
        // Example: last drawn bounds 100 wide with offsetX 4 give 104.
        return (textBounds.width() + abs(config.offsetX)).toInt()
    }
}
