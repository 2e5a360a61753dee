/*
 * Shares one remote-config fetch task among callers and offers a blocking wait on any Play
 * services Task. getOrStartFetch is synchronized on the instance and hands every caller the same
 * task while it is running or after it has succeeded. It submits a new fetch to the executor only
 * when none exists or the last one failed or was cancelled. awaitTask blocks the calling thread
 * until a task finishes or five seconds pass, using TaskAwaiter's one-shot latch.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configtasks.FetchConfigCallable;
import executors.DirectExecutor;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ConfigFetchRunner {
    public static final DirectExecutor directExecutor = new DirectExecutor();
    public static final HashMap fetchTasks = new HashMap<>();
    public final ExecutorService executor;
    public final ConfigStorageKey storage;
    public Task<FetchedConfig> fetchTask;

    public ConfigFetchRunner(ExecutorService executorService, ConfigStorageKey storageKey) {
        executor = executorService;
        storage = storageKey;
        fetchTask = null;
    }

    /**
     * If the task succeeded, returns its result. If it failed or was cancelled, throws
     * ExecutionException wrapping the task's exception. If it is still running after 5 s, throws
     * TimeoutException.
     */
    public static Object awaitTask(Task task) throws ExecutionException, InterruptedException, TimeoutException {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        TaskAwaiter awaiter = new TaskAwaiter<>();
        task.addOnSuccessListener(directExecutor, awaiter);
        task.addOnFailureListener(directExecutor, awaiter);
        task.addOnCanceledListener(directExecutor, awaiter);
        // await returns false only when the 5 s pass with the count still at 1.
        if (!awaiter.latch.await(5, timeUnit)) {
            throw new TimeoutException("Task await timed out.");
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public final synchronized Task<FetchedConfig> getOrStartFetch() {
        Task<FetchedConfig> task = fetchTask;
        // A completed but unsuccessful task, whether failed or cancelled, is replaced. A
        // successful one is kept, so later callers get its cached result without a new fetch.
        if (task == null || (task.isComplete() && !fetchTask.isSuccessful())) {
            ExecutorService executorService = executor;
            ConfigStorageKey storageKey = storage;
            Callable callable = new FetchConfigCallable(storageKey, 2);
            fetchTask = Tasks.call(executorService, callable);
        }
        return fetchTask;
    }

    public static final class TaskAwaiter<TResult> implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
        /**
         * A count of one, released by whichever outcome callback fires.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onCanceled() {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception exception) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }
}
