/*
 * Holds the path, paints and gradient stop arrays for drawing a shadow, with the shadow color kept
 * at three alpha levels. The constructor starts from black, clears clearPaint to transparent and
 * sets up a dithered fill paint that paintCopy duplicates.
 */
package draw;

import app.insets.ColorAlpha;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer {

    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint blurPaint;
    public final Paint paintCopy;

    /**
     * These arrays are static, so every instance shares these buffers. They start as zeros.
     */
    public static final int[] threeStopColors = new int[3];
    public static final int[] fourStopColors = new int[4];

    public int shadowAlpha;
    public int shadowRed;
    public int shadowGreen;

    public ShadowRenderer() {
        // Runs before blurPaint is assigned. This works because the field initializers have
        // already created shadowPaint, and setShadowColor touches no other paint.
        setShadowColor(Color.BLACK);

        clearPaint.setColor(Color.TRANSPARENT);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        // The copy takes blurPaint's flags and style as they are now, so later changes to
        // blurPaint do not reach paintCopy.
        paintCopy = new Paint(blurPaint);
    }

    // The same color at three alpha levels: 68, 20 and 0.
    public final void setShadowColor(int color) {
        shadowAlpha = ColorAlpha.withAlpha(color, 68);
        shadowRed = ColorAlpha.withAlpha(color, 20);
        shadowGreen = ColorAlpha.withAlpha(color, 0);
        // Only the 68-alpha shade goes to a paint; the other two are only stored.
        shadowPaint.setColor(shadowAlpha);
    }

    public static final float[] threeStopPositions = {0f, .5f, 1f};

    /**
     * Its length matches fourStopColors, and its first two positions are both 0.
     */
    public static final float[] fourStopPositions = {0, 0, .5f, 1f};
}
