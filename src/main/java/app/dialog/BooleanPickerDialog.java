/*
 * Shows a title-less picker dialog whose two radio buttons mirror the Prefs useAppIcon flag, then
 * gives each button and the positive text view its own listener bound to this dialog and an int
 * code. The initial check is made before any listener is attached, and all setup happens in
 * onCreate.
 */
package app.dialog;

import listeners.ConfigMusicToggleListener;
import listeners.ConfigToggleListener;
import app.ui.click.ActionClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.brasavel.dynamic.notch.R;

import unnamed.Prefs;

public final class BooleanPickerDialog extends Dialog{
  public Context context;

  public BooleanPickerDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because a window refuses feature requests once its content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_pref);
    RadioButton appIconButton = findViewById(R.id.disable);
    RadioButton smallIconButton = findViewById(R.id.three);
    this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // True checks the app-icon button and false the small-icon button, so exactly one starts
    // checked.
    if(Prefs.get(context).useAppIcon){
      appIconButton.setChecked(true);
    }else{
      smallIconButton.setChecked(true);
    }

    // Attached only after the initial setChecked call, so that programmatic check fires none of
    // these listeners.
    appIconButton.setOnCheckedChangeListener(new ConfigMusicToggleListener(this,2));
    smallIconButton.setOnCheckedChangeListener(new ConfigToggleListener(this,5));
    findViewById(R.id.tvPositive)
            .setOnClickListener(
                    new ActionClickListener(this,7));

  }}
