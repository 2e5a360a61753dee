/*
 * Tells the user why the notch needs the accessibility service (it draws the notch over other
 * apps and sees no content), and opens the accessibility settings on consent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import com.brasavel.dynamic.notch.R;

public final class AccessibilityDialog extends Dialog {

    public AccessibilityDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_accessibility);
        findViewById(R.id.cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.allow).setOnClickListener(view -> {
            getContext().startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
        });
    }
}
