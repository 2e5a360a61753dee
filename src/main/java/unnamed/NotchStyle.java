/*
 * The notch's two looks, chosen on the Home tab.
 */
package unnamed;

public enum NotchStyle {
    STYLE1,
    STYLE2
}
