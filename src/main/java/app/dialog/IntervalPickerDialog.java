/*
 * Shows a title-less dialog of seven radio buttons for how long something stays visible, checks
 * the one matching the stored Prefs state, then binds every button and the positive text view to
 * separate listeners built with this dialog and an int code. The alwaysVisible flag is tested
 * first and takes priority; visibilityDuration is then compared exactly against fixed values.
 * Because listeners are attached after the initial check, opening the dialog triggers none of
 * them.
 */
package app.dialog;

import app.ui.click.ActionClickListener;
import listeners.ConfigCallToggleListener;
import listeners.ConfigJackToggleListener;
import listeners.ConfigMusicToggleListener;
import listeners.ConfigNavToggleListener;
import listeners.ConfigShakeToggleListener;
import listeners.ConfigToggleListener;
import options.IntervalToggleListener;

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

public final class IntervalPickerDialog extends Dialog{
  public Context context;

  public IntervalPickerDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_interval);
    RadioButton disableButton = findViewById(R.id.disable);
    RadioButton threeButton = findViewById(R.id.three);
    RadioButton tenButton = findViewById(R.id.ten);
    RadioButton thirtyButton = findViewById(R.id.thirty);
    RadioButton minutesButton = findViewById(R.id.minutes);
    RadioButton hoursButton = findViewById(R.id.hours);
    RadioButton minButton = findViewById(R.id.min);
    // Width fills the parent and height wraps the content; the transparent background leaves only
    // the layout's own drawing visible.
    this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    // When alwaysVisible is set the disable button is checked whatever visibilityDuration holds.
    if(Prefs.get(context).alwaysVisible){
      disableButton.setChecked(true);
    }else if(Prefs.get(context).visibilityDuration==3000){
      threeButton.setChecked(true);
    }else if(Prefs.get(context).visibilityDuration==10000){
      tenButton.setChecked(true);
    }else if(Prefs.get(context).visibilityDuration==30000){
      thirtyButton.setChecked(true);
    }else if(Prefs.get(context).visibilityDuration==60000){
      minutesButton.setChecked(true);
    }else if(Prefs.get(context).visibilityDuration==600000){
      // 600000 maps to the button with id min, while 60000 maps to the one with id minutes.
      minButton.setChecked(true);
    }else{
      // Reached for any duration not listed above, for example 120000 or 0, so exactly one button
      // is checked whatever the stored value.
      hoursButton.setChecked(true);
    }

    // Each button gets a distinct listener instance, and none of them is attached until the
    // initial check above has been made.
    disableButton.setOnCheckedChangeListener(new ConfigJackToggleListener(this,3));
    threeButton.setOnCheckedChangeListener(new IntervalToggleListener(this));
    tenButton.setOnCheckedChangeListener(new ConfigMusicToggleListener(this,3));
    thirtyButton.setOnCheckedChangeListener(new ConfigToggleListener(this,6));
    minutesButton.setOnCheckedChangeListener(new ConfigShakeToggleListener(this,5));
    hoursButton.setOnCheckedChangeListener(new ConfigNavToggleListener(this,3));
    minButton.setOnCheckedChangeListener(new ConfigCallToggleListener(this,2));

    findViewById(R.id.tvPositive)
            .setOnClickListener(new ActionClickListener(this,7));
  }}
