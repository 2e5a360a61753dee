/*
 * Immutable four-edge inset value that converts to and from the platform Insets type. Instances
 * come from the constructor or from of(), which hands back the shared EMPTY instance whenever all
 * four edges are zero. fromInsets and toInsets bridge to the platform type, and toInsets goes
 * through the nested InsetsFactory. union combines two values edge by edge, and equals and
 * hashCode compare all four fields, so value equality holds regardless of which path created an
 * instance.
 */
package app.insets;

import Y5.t3_2;

import android.graphics.Insets;

public final class InsetsCompat {
    /**
     * Shared all-zero instance that of() returns for zero input; compare instances with equals,
     * because the public constructor can still create other zero instances.
     */
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public static final class InsetsFactory {
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Each edge takes the larger of the two values, e.g. (4,0,2,0) and (1,3,2,0) give (4,3,2,0);
     * two zero inputs come back as EMPTY through of().
     */
    public static InsetsCompat union(InsetsCompat first, InsetsCompat second) {
        return of(Math.max(first.left, second.left), Math.max(first.top, second.top), Math.max(first.right, second.right), Math.max(first.bottom, second.bottom));
    }

    /**
     * Only the all-zero case reuses an instance; every other call allocates a new one.
     */
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return InsetsFactory.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && InsetsCompat.class == other.getClass()) {
            InsetsCompat insetsCompat = (InsetsCompat) other;
            return this.bottom == insetsCompat.bottom && this.left == insetsCompat.left && this.right == insetsCompat.right && this.top == insetsCompat.top;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold in left, top, right, bottom order, e.g. (1,2,3,4) gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Insets{left=");
        builder.append(this.left);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", right=");
        builder.append(this.right);
        builder.append(", bottom=");
        return t3_2.h(builder, this.bottom, '}');
    }
}
