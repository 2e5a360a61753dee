/*
 * Continues a remote-config fetch once the installation ID and auth token tasks have both
 * finished. A failure of either becomes a FetchInstallationException. Otherwise it passes the ID,
 * token and fetch time to the config manager. It then either returns the manager's response
 * directly, or chains further steps on the config fetch runner's executor, ending with a final
 * continuation on the manager's executor.
 */
package app.remoteconfig;

import app.install.InstallationToken;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.a_2;

import configapi.FetchCallable;
import configapi.FetchException;
import configapi.FetchInstallationException;
import activation.ActivateContinuation;
import continuations.ActivateFetchContinuation;

import java.util.Date;
import java.util.concurrent.ExecutorService;

public final class FetchAfterInstallContinuation implements Continuation {
    public final a_2 configManager;
    public final Task installationIdTask;
    public final Task authTokenTask;
    public final Date fetchTime;

    public FetchAfterInstallContinuation(a_2 configManager, Task installationIdTask, Task authTokenTask, Date fetchTime) {
        this.configManager = configManager;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
    }

    @Override
    public Object then(Task task) {
        a_2 manager = configManager;
        // The ID is checked before the token, so if both failed only the ID failure is reported.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new FetchInstallationException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        }
        if (!authTokenTask.isSuccessful()) {
            return Tasks.forException(new FetchInstallationException("Firebase Installations failed to get installation auth token for fetch.", authTokenTask.getException()));
        }
        String installationId = (String) installationIdTask.getResult();
        String installationToken = ((InstallationToken) authTokenTask.getResult()).getToken();
        try {
            a_2.a_3 fetchResponse = manager.a(installationId, installationToken, fetchTime);
            // A nonzero a field on the response ends the chain here with that response; only 0
            // goes on to the chained steps below.
            if (fetchResponse.a != 0) {
                return Tasks.forResult(fetchResponse);
            }
            ConfigFetchRunner configFetchRunner = manager.f;
            FetchedConfig config = fetchResponse.b;
            ExecutorService executor = configFetchRunner.executor;
            FetchCallable callable = new FetchCallable(1, configFetchRunner, config);
            Task fetchTask = Tasks.call(executor, callable);
            // onSuccessTask skips each later step when the earlier one fails. A failure in the
            // first callable therefore reaches the caller as the returned task's exception.
            Task activateTask = fetchTask.onSuccessTask(executor, new ActivateContinuation(3, configFetchRunner, config));
            return activateTask.onSuccessTask(manager.c, new ActivateFetchContinuation(fetchResponse));
        } catch (FetchException exception) {
            return Tasks.forException(exception);
        }
    }
}
