/*
 * Describes a node in a layout tree by its parent, style, children and visibility.
 */
package unnamed

interface LayoutNode : MeasurableAndLayoutable {
    val parent: LayoutParentNode?

    val style: LayoutNodeStyle

    val children: List<LayoutNode>

    val isVisible: Boolean
}
