/*
 * Builds a title-less, content-sized dialog from dialog_exit and connects its exit and rate text
 * views to two different listener types, each built with this dialog and the code 6. The button
 * fields stay null until onCreate has run.
 */
package app.dialog;

import actions.ActionClickListener;
import actions.MenuClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class ExitConfirmDialog extends Dialog {
  public final Context context;
  public TextView positiveButton;
  public TextView negativeButton;

  public ExitConfirmDialog(Context context) {
    super(context);
    this.context=context;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_exit);
    positiveButton = findViewById(R.id.exit);
    negativeButton = findViewById(R.id.rate);
    // Both dimensions wrap content, and the transparent background leaves only the layout's
    // drawing visible.
    this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    negativeButton.setOnClickListener(new ActionClickListener(this,6));

    positiveButton.setOnClickListener(new MenuClickListener(this,6));

  }
}
