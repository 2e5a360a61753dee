/*
 * Runnable that defers one of two calls, selected by kind: a tooltip action on a host view, or an
 * extra callback through a dispatcher. Each constructor fixes kind and fills the three shared
 * Object fields, and run() casts them back in the matching layout.
 */
package app.transition;

import callbacks.CallbackDispatcher;
import model.Tooltip;
import view.HostView;

import android.os.Bundle;

public final class CallbackRunner implements Runnable {
  public final Object target;
  public final Object data;
  public final Object payload;
  // 0: tooltip action on a view, 1: extra callback dispatch
  public final int kind;

  public CallbackRunner(TooltipController target, Tooltip data, HostView callback) {
    this.kind = 0;
    this.target = target;
    this.data = data;
    this.payload = callback;
  }

  /**
   * Fields are reused with other types here: payload holds the dispatcher, target the String and
   * data the Bundle.
   */
  public CallbackRunner(CallbackDispatcher target, String data, Bundle callback) {
    this.kind = 1;
    this.payload = target;
    this.target = data;
    this.data = callback;
  }

  @Override
  public final void run() {
    // Only 0 and 1 are ever set, so default always means the dispatcher case.
    switch (kind) {
      case 0: {
        ((TooltipController) target).handleTooltip((HostView) payload, ((Tooltip) data).id);
        return;
      }
      default: {
        ((CallbackDispatcher) payload).callback.extraCallback((String) target, (Bundle) data);
      }
    }
  }
}
