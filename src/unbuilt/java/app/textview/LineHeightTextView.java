/*
 * Text view that, after applying a text appearance, also applies a line height from that
 * appearance style when a theme flag allows it. setTextAppearance reads the style's attributes and
 * asks resolveFirstDimensionAttr for the first usable pixel size, following theme attribute
 * references where needed.
 */
package app.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import styleable.TextStyleableAttrs;
import theme.ThemeBooleanReader;

public final class LineHeightTextView extends AppCompatTextView {

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // Goes on only when ThemeBooleanReader reports the flag as true; otherwise just the base
        // appearance is applied.
        if (ThemeBooleanReader.resolveBoolean(context, 2130969915, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(i, TextStyleableAttrs.textAppearance);
            int lineHeight = resolveFirstDimensionAttr(getContext(), attributes, 1, 2);
            // The array is recycled right after reading and before setLineHeight. A result of -1
            // means neither index held a dimension, and the line height is left as it was.
            attributes.recycle();
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public static int resolveFirstDimensionAttr(Context context, TypedArray typedArray, int... attrIds) {
        int result = -1;
        int index = 0;
        // Stops at the first index that gives a non-negative size; an empty list returns -1.
        // Example: index 1 unset gives -1, then index 2 set to 20px gives 20.
        while (index < attrIds.length && result < 0) {
            int attrId = attrIds[index];
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, meaning the value points at a theme attribute.
            // That attribute is resolved against the view context's theme and its dimension is
            // read.
            if (typedArray.getValue(attrId, typedValue) && typedValue.type == 2) {
                TypedArray attributeArray = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                result = attributeArray.getDimensionPixelSize(0, -1);
                attributeArray.recycle();
            } else {
                result = typedArray.getDimensionPixelSize(attrId, -1);
            }
            index++;
        }
        return result;
    }
}
