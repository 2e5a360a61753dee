/*
 * Popup window whose dismiss() swallows IllegalArgumentException and IllegalStateException from
 * the base dismiss, so callers need not guard it; any other exception still propagates.
 */
package app.transition;

import util.BasePopupWindow;

import android.view.View;

public final class SafeDismissPopup extends BasePopupWindow {
  public SafeDismissPopup(View contentView, int width, int height, boolean focusable) {
    super(contentView, width, height, focusable);
  }

  @Override
  public final void dismiss() {
    try {
      super.dismiss();
    } catch (IllegalArgumentException | IllegalStateException unused) {
      // ignored
    }
  }
}
