/*
 * Asks for a set of runtime permissions through the activity's result API, and tells its callback
 * once every one of them is granted.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public final class PermissionRequester {
    public interface Callback {
        void onPermissionsGranted();
    }

    public final State state;

    public PermissionRequester(AppCompatActivity activity, String[] permissions, Callback callback) {
        state = new State(activity, permissions, callback);
    }

    /** The permissions asked for, the context that checks them and the request itself. */
    public static final class State {
        public final String[] permissions;
        public final Context context;
        private final Callback callback;
        private final ActivityResultLauncher<String[]> launcher;

        State(AppCompatActivity activity, String[] permissions, Callback callback) {
            this.permissions = permissions;
            this.context = activity;
            this.callback = callback;
            // Registered while the activity is being created, as the result API requires.
            launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        if (PermissionChecker.hasPermissions(context, permissions)) {
                            callback.onPermissionsGranted();
                        }
                    });
        }

        /** Calls back at once when everything is granted, and asks for the permissions otherwise. */
        public void request() {
            if (PermissionChecker.hasPermissions(context, permissions)) {
                callback.onPermissionsGranted();
            } else {
                launcher.launch(permissions);
            }
        }
    }
}
