/*
 * Shows a title-less dialog with two radio buttons that choose between normal and long click,
 * checked from the Prefs longClick flag, and binds each button and the positive text view to
 * listeners built with this dialog and an int code. Setup happens in onCreate, with the check made
 * before listeners exist.
 */
package app.dialog;

import app.ui.click.ActionClickListener;
import listeners.ConfigCallToggleListener;
import listeners.ConfigJackToggleListener;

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

public final class OptionPickerDialog extends Dialog{
  public Context context;

  public OptionPickerDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_preference);
    // The button ids wakelock and systemPower are used here for the normal-click and long-click
    // choices.
    RadioButton normalClickButton = findViewById(R.id.wakelock);
    RadioButton longClickButton = findViewById(R.id.systemPower);
    this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    // False checks the normal-click button and true the long-click button, so exactly one starts
    // checked.
    if(!Prefs.get(context).longClick){
      normalClickButton.setChecked(true);
    }else{
      longClickButton.setChecked(true);
    }



    // Attached after the initial check, so opening the dialog does not fire either listener.
    normalClickButton.setOnCheckedChangeListener(new ConfigCallToggleListener(this,1));
    longClickButton.setOnCheckedChangeListener(new ConfigJackToggleListener(this,2));

    findViewById(R.id.tvPositive)
            .setOnClickListener(new ActionClickListener(this,7));
  }}
