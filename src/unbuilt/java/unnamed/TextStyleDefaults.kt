/*
 * Supplies default text style values and merges optional overrides into a TextSpanStyle.
 * mergeStyle first tests whether any supplied value would change the style, treating null
 * references, the 16L color and text units with zero type bits as not given; when none would, the
 * same instance comes back and nothing is allocated. Otherwise a new TextSpanStyle takes each
 * given value and keeps the style's own for the rest. Its foreground is built from the brush when
 * one is passed and from the color otherwise.
 */
package unnamed

object TextStyleDefaults {
    val defaultFontSize: Long = TextUnits.sp(14)
    val defaultLetterSpacing: Long = TextUnits.sp(0)
    val defaultColor: Long = ColorDefaults.textColor

    // 16L marks an unspecified color.
    val defaultBrush: ForegroundStyle = ColorDefaults.brushColor.let {
        // The brush default wraps brushColor as a color foreground unless it is 16L.
        if (it != 16L) ColorForegroundStyle(it) else ForegroundStyle.Unspecified
    }

    // Returns [style] itself when none of the given values changes it, otherwise a merged copy.
    fun mergeStyle(
        style: TextSpanStyle,
        color: Long,
        brush: TextBrush?,
        alpha: Float,
        fontSize: Long,
        fontWeight: FontWeightSpec?,
        fontFamily: FontFamilySpec?,
        fontStyle: FontStyleSpec?,
        fontSynthesis: FontSynthesisSpec?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: BaselineShiftSpec?,
        textGeometricTransform: GeometricTransformSpec?,
        localeList: LocaleListSpec?,
        background: Long,
        textDecoration: TextDecorationSpec?,
        shadow: ShadowSpec?,
        drawStyle: DrawStyleSpec?
    ): TextSpanStyle? {
        // Color counts only when no brush is passed, and alpha only when one is. The brush test
        // runs even for a null brush, so a null brush against a style that has a brush forces a
        // merge. fontSynthesis is compared by identity and the others by equality or the areEqual
        // helpers.
        return when {
            // A text unit whose type bits are zero is unspecified.
            ((fontSize and 0xff00000000L) != 0L && !TextUnitValues.areEqual(fontSize, style.fontSize)) ||
                    (brush == null && color != 16L && !PackedValues.areEqual(color, style.foreground.color)) ||
                    (fontFamily != null && fontFamily != style.fontFamily) ||
                    (fontWeight != null && fontWeight != style.fontWeight) ||
                    (fontSynthesis != null && fontSynthesis !== style.fontSynthesis) ||
                    ((letterSpacing and 0xff00000000L) != 0L && !TextUnitValues.areEqual(letterSpacing, style.letterSpacing)) ||
                    (textDecoration != null && textDecoration != style.textDecoration) ||
                    (brush != style.foreground.brush) ||
                    (brush != null && alpha != style.foreground.alpha) ||
                    (fontStyle != null && fontStyle != style.fontStyle) ||
                    (fontFeatureSettings != null && fontFeatureSettings != style.fontFeatureSettings) ||
                    (baselineShift != null && baselineShift != style.baselineShift) ||
                    (textGeometricTransform != null && textGeometricTransform != style.textGeometricTransform) ||
                    (localeList != null && localeList != style.localeList) ||
                    (background != 16L && !PackedValues.areEqual(background, style.background)) ||
                    (shadow != null && shadow != style.shadow) ||
                    (drawStyle != null && drawStyle != style.drawStyle)
                -> {
                    // A brush takes precedence over color, so the color argument is ignored
                    // whenever a brush is given.
                    val mergedForeground: ForegroundStyle =
                        if (brush != null) {
                            when (brush) {
                                is SolidColorBrush -> {
                                    // A solid brush becomes a plain color with alpha applied; a
                                    // result of 16L falls back to Unspecified.
                                    val tinted = ColorMath.withAlpha(brush.color, alpha)
                                    if (tinted != 16L) ColorForegroundStyle(tinted) else ForegroundStyle.Unspecified
                                }
                                is ShaderTextBrush -> {
                                    // A shader brush keeps the alpha alongside it rather than
                                    // folding it into a color.
                                    BrushForegroundStyle(brush, alpha)
                                }
                                else -> {
                                    // Any other brush type goes to noWhenBranchMatched; should
                                    // that call return, mergeStyle yields null, which is its only
                                    // null result.
                                    BranchErrors.noWhenBranchMatched()
                                    return null
                                }
                            }
                        } else {
                            if (color != 16L) ColorForegroundStyle(color) else ForegroundStyle.Unspecified
                        }
                    // Each field takes the given value when it is specified and the style's value
                    // otherwise; for example, a fontSize with zero type bits keeps style.fontSize.
                    // The foreground is combined through the old foreground's merge.
                    TextSpanStyle(
                        foreground = style.foreground.merge(mergedForeground),
                        fontSize = if ((fontSize and 0xff00000000L) == 0L) style.fontSize else fontSize,
                        fontWeight = fontWeight ?: style.fontWeight,
                        fontFamily = fontFamily ?: style.fontFamily,
                        fontStyle = fontStyle ?: style.fontStyle,
                        fontSynthesis = fontSynthesis ?: style.fontSynthesis,
                        fontFeatureSettings = fontFeatureSettings ?: style.fontFeatureSettings,
                        letterSpacing = if ((letterSpacing and 0xff00000000L) == 0L) style.letterSpacing else letterSpacing,
                        baselineShift = baselineShift ?: style.baselineShift,
                        textGeometricTransform = textGeometricTransform ?: style.textGeometricTransform,
                        localeList = localeList ?: style.localeList,
                        background = if (background == 16L) style.background else background,
                        textDecoration = textDecoration ?: style.textDecoration,
                        shadow = shadow ?: style.shadow,
                        drawStyle = drawStyle ?: style.drawStyle
                    )
                }
            else -> style
        }
    }
}
