/*
 * Wraps a CornerSize and adds a fixed offset to the size it computes for the given bounds, never
 * returning less than zero. The constructor flattens chains of wrappers, so equality and hashing
 * compare a single base and a single total offset.
 */
package app.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/** A decorator CornerSize that offsets another CornerSize by some absolute amount. */
public final class OffsetCornerSize implements CornerSize {
    public final CornerSize base;
    public final float offset;

    public OffsetCornerSize(float offset, @NonNull CornerSize base) {
        // Compact nested OffsetCornerSize so there is only one OffsetCornerSize layer at maximum.
        while (base instanceof OffsetCornerSize) {
            // For example, offset 2 wrapped around an offset-3 wrapper around base B ends as B
            // with offset 5.
            offset += ((OffsetCornerSize) base).offset;
            base = ((OffsetCornerSize) base).base;
        }

        this.base = base;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // A base size of 4 with offset -6 gives max(0, -2) = 0.
        return Math.max(0, base.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) o;
        return base.equals(that.base) && offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {base, offset});
    }
}
