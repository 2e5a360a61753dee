/*
 * Sets a RenderNode's bounds to a rectangle at the origin with the given width and height; both
 * methods do exactly the same.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeHelper {
  public static void setNodeBoundsCopy(RenderNode node, int width, int height) {
    node.setPosition(0, 0, width, height);
  }

  public static void setNodeBounds(RenderNode node, int width, int height) {
    node.setPosition(0, 0, width, height);
  }
}
