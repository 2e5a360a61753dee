/*
 * Shows a title-less dialog with two radio buttons, neon and cyber, checks one according to the
 * string in field A of the object p_2.m(context) returns, then binds each button and the positive
 * text view to listeners built with this dialog and an int code. Listeners are attached after the
 * initial check, so it fires neither of them.
 */
package app.dialog;

import listeners.ConfigShakeToggleListener;
import listeners.ConfigToggleListener;
import panel.PanelClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.zipoapps.premiumhelper.util.p_2;

public final class ThemePickerDialog extends Dialog{
  public Context context;

  public ThemePickerDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_theme);
    RadioButton neonButton = findViewById(R.id.neon);
    RadioButton cyberButton = findViewById(R.id.cyber);

    this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    String theme = p_2.m(context).A;

    // A missing value is treated as NEON, so the neon button is checked when nothing is stored.
    if (theme == null) {
      theme = "NEON";
    }

    // Exact, case-sensitive match: NEON checks the neon button, while CYBER, neon or any other
    // string checks cyber.
    if (theme.equals("NEON")) {
      neonButton.setChecked(true);
    } else {
      cyberButton.setChecked(true);
    }

    neonButton.setOnCheckedChangeListener(new ConfigToggleListener(this,4));
    cyberButton.setOnCheckedChangeListener(new ConfigShakeToggleListener(this,4));


    findViewById(R.id.tvPositive)
            .setOnClickListener(
                    new PanelClickListener(this,7));
  }
}
