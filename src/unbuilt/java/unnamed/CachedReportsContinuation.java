/*
 * Runs once app settings have loaded at startup. When settings are present, it flushes the crash
 * report cache, sends reports using the manager's context settings, and completes the reports
 * source; when settings are null, it only logs a warning.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CachedReportsContinuation implements SuccessContinuation {
    public final CrashReportManager.Callback owner;

    public CachedReportsContinuation(CrashReportManager.Callback callback) {
        this.owner = callback;
    }

    @Override
    public final Task then(Object obj) throws Exception {
        AppSettingsData appSettingsData = (AppSettingsData) obj;
        if (appSettingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            // On both paths the returned task succeeds with null, so null settings do not fail the
            // chain.
            return Tasks.forResult(null);
        }
        CrashReportManager crashReportManager = this.owner.outer;
        // The cache is flushed before sending, and the reports source is completed only after the
        // send call returns.
        crashReportManager.flushCache();
        crashReportManager.reportSender.send(crashReportManager.context.settings, null);
        crashReportManager.reportsSource.trySetResult(null);
        return Tasks.forResult(null);
    }
}
