/*
 * Shows a full-width dialog with no title and a transparent window, where the user picks one of
 * two animation types with two radio buttons. It reads the stored type from Prefs and checks
 * the matching button. Only then does it attach listener objects that receive this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import com.brasavel.dynamic.notch.R;

import app.ui.click.ActionClickListener;
import listeners.ConfigShakeToggleListener;
import listeners.ConfigToggleListener;

import java.util.Objects;

public final class AnimationTypeDialog extends Dialog {

    public Context context;

    public AnimationTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the window feature to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_anim_typle);
        RadioButton neon = findViewById(R.id.neon);
        RadioButton shake = findViewById(R.id.shake);
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String type = Prefs.get(context).animType;
        // A missing preference counts as NEON, and any stored value other than "NEON" checks the
        // shake button.
        if (type == null) {
            type = "NEON";
        }
        if (type.equals("NEON")) {
            neon.setChecked(true);
        } else {
            shake.setChecked(true);
        }
        // The listeners are attached after the initial setChecked, so restoring the saved choice
        // does not fire them.
        neon.setOnCheckedChangeListener(new ConfigToggleListener(this, 4));
        shake.setOnCheckedChangeListener(new ConfigShakeToggleListener(this, 4));
        findViewById(R.id.dismiss).setOnClickListener(new ActionClickListener(this, 7));
    }
}
