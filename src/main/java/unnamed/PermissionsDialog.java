/*
 * Shown when the user comes back to the permissions screen with both accesses newly on: says the
 * notch is ready to be switched on.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.brasavel.dynamic.notch.R;

public final class PermissionsDialog extends Dialog {

    public PermissionsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permissions);
        findViewById(R.id.ok).setOnClickListener(view -> dismiss());
    }
}
