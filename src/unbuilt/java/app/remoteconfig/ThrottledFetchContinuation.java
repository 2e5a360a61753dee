/*
 * Decides whether a remote-config fetch may go to the network. It returns a cached-style response,
 * a throttled failure or a chained fetch. It serves two roles through the shared state field. As a
 * Continuation, state is the config manager, and then applies the minimum fetch interval and the
 * stored throttle end time. As a bl0.a_2 callback, state is a ua.a_2, and invoke forwards the
 * result and minIntervalSeconds to zu.V. Callers must pass the state type that matches the role
 * they use, or the cast fails.
 */
package app.remoteconfig;

import android.text.format.DateUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.a_2;
import com.google.firebase.remoteconfig.internal.b_2;
import com.yandex.mobile.ads.impl.bl0;
import com.yandex.mobile.ads.impl.ua;
import com.yandex.mobile.ads.impl.zu;

import configapi.FetchThrottledException;
import continuations.ThrottledFetchResultContinuation;
import app.install.InstallationsClient;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ThrottledFetchContinuation implements Continuation, bl0.a_2 {
    public final Object state;
    public final long minIntervalSeconds;

    public ThrottledFetchContinuation(Object state, long minIntervalSeconds) {
        this.state = state;
        this.minIntervalSeconds = minIntervalSeconds;
    }

    @Override
    public void invoke(Object result) {
        ua value = (ua) result;
        ua.a_2 callback = (ua.a_2) state;
        zu.V(callback, minIntervalSeconds, value);
    }

    @Override
    public Object then(Task task) {
        a_2 manager = (a_2) state;
        Executor executor = manager.c;
        InstallationsClient installations = manager.a;
        b_2 metadata = manager.h;
        // A single now, taken from the manager's d clock, is used by both checks below and handed
        // on to the later continuations.
        long currentTimeMillis = manager.d.currentTimeMillis();
        Date now = new Date(currentTimeMillis);
        // The interval check runs only when the incoming task succeeded; after a failed one,
        // control goes straight to the throttle check and a fetch.
        if (task.isSuccessful()) {
            long lastFetchTimeInMillis = metadata.a.getLong("last_fetch_time_in_millis", -1L);
            Date lastFetchDate = new Date(lastFetchTimeInMillis);
            // When the stored fetch time equals b_2.d, the interval check is skipped.
            boolean isNotDefaultDate = !lastFetchDate.equals(b_2.d);
            boolean throttleExpired = false;
            if (isNotDefaultDate) {
                long lastFetchMillis = lastFetchDate.getTime();
                long fetchIntervalMillis = TimeUnit.SECONDS.toMillis(minIntervalSeconds);
                long fetchEndTimeMillis = lastFetchMillis + fetchIntervalMillis;
                Date minFetchIntervalEndTimeInMillis = new Date(fetchEndTimeMillis);
                // A true value means now is still inside the interval. Example: a last fetch at
                // 1,000,000 ms with a 3600 s interval gives an end of 4,600,000 ms. At now =
                // 2,000,000 ms the value is true and the cached response is returned.
                throttleExpired = now.before(minFetchIntervalEndTimeInMillis);
            }
            if (throttleExpired) {
                // Status 2 with no data. This early return skips the
                // ThrottledFetchResultContinuation that both other paths go through.
                a_2.a_3 cachedFetchResponse = new a_2.a_3(2, null, null);
                return Tasks.forResult(cachedFetchResponse);
            }
        }
        Date throttleEndTime = metadata.a().b;
        // A throttle end at or before now counts as no throttle.
        Date throttleEndTimeInMillis = now.before(throttleEndTime) ? throttleEndTime : null;
        Task fetchTask = null;
        if (throttleEndTimeInMillis != null) {
            long throttleEndTimeMillis = throttleEndTime.getTime();
            long nowMillis = now.getTime();
            long diff = throttleEndTimeMillis - nowMillis;
            long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            // formatElapsedTime gives MM:SS or H:MM:SS. For example, 90,500 ms left truncates to
            // 90 s and reads 01:30.
            CharSequence formattedTimeLeft = DateUtils.formatElapsedTime(diffSeconds);
            String errorMessage = "Fetch is throttled. Please wait before calling fetch again: " + formattedTimeLeft;
            long finalThrottleTimeMillis = throttleEndTime.getTime();
            FetchThrottledException exception = new FetchThrottledException(errorMessage);
            fetchTask = Tasks.forException(exception);
            return fetchTask.continueWithTask(
                    executor,
                    new ThrottledFetchResultContinuation(2, manager, now)
            );
        }
        Task installationIdTask = installations.getId();
        Task authTokenTask = installations.getAuthToken();
        // whenAllComplete finishes after both tasks finish, even if one failed, so
        // FetchAfterInstallContinuation receives both and reports each failure itself.
        Task tasksGroup = Tasks.whenAllComplete(new Task[]{installationIdTask, authTokenTask});
        Continuation continuation = new FetchAfterInstallContinuation(
                manager,
                installationIdTask,
                authTokenTask,
                now
        );
        fetchTask = tasksGroup.continueWithTask(executor, continuation);
        // The throttled failure and the real fetch both pass through the same result continuation,
        // with the same now.
        return fetchTask.continueWithTask(
                executor,
                new ThrottledFetchResultContinuation(2, manager, now)
        );
    }
}
