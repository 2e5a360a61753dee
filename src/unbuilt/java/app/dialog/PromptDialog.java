/*
 * Builds a title-less, content-sized prompt dialog from dialog_prompt, storing its exit and rate
 * text views in fields and binding each to a listener built with this dialog and an int code. The
 * fields are null until onCreate runs.
 */
package app.dialog;

import panel.PanelClickListener;
import app.ui.click.PromptActionListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class PromptDialog extends Dialog {
  public TextView positiveButton;
  public TextView negativeButton;

  /**
   * The context goes to Dialog only and is not kept in a field, unlike the picker dialogs.
   */
  public PromptDialog(Context context) {
    super(context);

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_prompt);
    TextView title = findViewById(R.id.title);
    TextView message=  findViewById(R.id.message);
    positiveButton = findViewById(R.id.exit);
    negativeButton = findViewById(R.id.rate);
    this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The two buttons use different listener types and codes: 8 for the rate view, 7 for the exit
    // view.
    negativeButton.setOnClickListener(new PanelClickListener(this,8));
    positiveButton.setOnClickListener(new PromptActionListener(this,7));
  }
}
