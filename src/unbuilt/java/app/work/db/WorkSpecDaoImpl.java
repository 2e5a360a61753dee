/*
 * Holds four Object fields whose meaning depends on which constructor built the instance. The
 * database form backs deleteById, resetScheduleTimes and insertProgress, each running one
 * statement or insert inside a transaction after a main-thread check. The executor form queues
 * callables one after another through chainCallable and chainCallableTask, using updateStatement
 * as the lock and insertAdapter as the tail of the chain. createSession validates its arguments
 * and builds a third form, which only stores them.
 */
package app.work.db;

import adsession.CreativeType;
import adsession.ImpressionType;
import adsession.Owner;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import sqlite.SqlStatement;
import tasks.CallableContinuation;
import tasks.VoidContinuation;
import validation.Checks;

public final class WorkSpecDaoImpl implements WorkSpecDao
{
    /**
     * Each method casts these fields to the types stored by one constructor, so a method must be
     * called only on an instance built by that constructor.
     */
    public final Object database;
    public final Object updateStatement;
    public final Object resetStatement;
    /**
     * Not final because chainCallable and chainCallableTask replace it with each new tail task.
     */
    public Object insertAdapter;

    public WorkSpecDaoImpl(final WorkDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new WorkSpecInsertAdapter(database);
        // UpdateStatement with variant 0 drives deleteById, and ResetStatement with variant 1
        // drives resetScheduleTimes.
        this.updateStatement = new UpdateStatement(database, 0);
        this.resetStatement = new ResetStatement(database, 1);
    }

    public WorkSpecDaoImpl(CreativeType creativeType, ImpressionType impressionType, Owner owner, Owner owner2) {
        this.updateStatement = creativeType;
        this.resetStatement = impressionType;
        this.database = owner;
        // a missing second owner falls back to NONE
        if (owner2 == null) {
            this.insertAdapter = Owner.NONE;
            return;
        }
        this.insertAdapter = owner2;
    }

    public WorkSpecDaoImpl(ExecutorService executorService) {
        // serial queue: every task is chained after the previous one
        this.insertAdapter = Tasks.forResult(null);
        // A new plain Object serves as the monitor for the chaining methods, so only one caller at
        // a time reads and replaces the tail.
        this.updateStatement = new Object();
        this.resetStatement = new ThreadLocal();
        this.database = executorService;

        executorService.execute(new com.google.android.material.internal.l_2(this, 2));
    }

    @Override
    public void deleteById(String key) {
        ((WorkDatabase_Impl)database).assertNotMainThread();
        // The statement comes from the shared holder and is handed back in the finally block
        // whether or not the update succeeds.
        SqlStatement statement = ((UpdateStatement)updateStatement).acquire();
        // A null key is bound as SQL NULL rather than rejected.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }

        ((WorkDatabase_Impl)database).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((WorkDatabase_Impl)database).setTransactionSuccessful();
        } finally {
            ((WorkDatabase_Impl)database).endTransaction();
            ((UpdateStatement)updateStatement).release(statement);
        }
    }

    @Override
    public void resetScheduleTimes() {
        ((WorkDatabase_Impl)database).assertNotMainThread();
        SqlStatement statement = ((ResetStatement)resetStatement).acquire();
        ((WorkDatabase_Impl)database).beginTransaction();
        try {
            // Same transaction pattern as deleteById, with no parameters bound before execution.
            statement.executeUpdateDelete();
            ((WorkDatabase_Impl)database).setTransactionSuccessful();
        } finally {
            ((WorkDatabase_Impl)database).endTransaction();
            ((ResetStatement)resetStatement).release(statement);
        }
    }

    @Override
    public void insertProgress(WorkProgress workProgress) {
        ((WorkDatabase_Impl)database).assertNotMainThread();
        ((WorkDatabase_Impl)database).beginTransaction();
        try {
            ((WorkSpecInsertAdapter)insertAdapter).insert(workProgress);
            ((WorkDatabase_Impl)database).setTransactionSuccessful();
        } finally {
            ((WorkDatabase_Impl)database).endTransaction();
        }
    }

    public Task chainCallable(final Callable callable) {
        synchronized (this.updateStatement) {
            // The new task starts on the executor only after the previous tail finishes, and wraps
            // the callable in a CallableContinuation; the caller gets this task back.
            final Task continueWith = ((Task)this.insertAdapter).continueWith((Executor)this.database, new CallableContinuation(callable));
            // The stored tail is a further continueWith step, and continueWith runs whatever the
            // outcome, so the next queued callable waits for this one even if it failed.
            this.insertAdapter = continueWith.continueWith((Executor)this.database, new VoidContinuation());
            return continueWith;
        }
    }

    public Task chainCallableTask(final Callable callable) {
        synchronized (this.updateStatement) {
            // Same as chainCallable, but continueWithTask lets the continuation return a Task, and
            // the tail then waits for that returned task as well.
            final Task continueWithTask = ((Task)this.insertAdapter).continueWithTask((Executor)this.database, new CallableContinuation(callable));
            this.insertAdapter = continueWithTask.continueWith((Executor)this.database, new VoidContinuation());
            return continueWithTask;
        }
    }

    public static WorkSpecDaoImpl createSession(CreativeType creativeType, ImpressionType impressionType, Owner owner, Owner owner2) {
        // The null checks run before the owner rules, so each failure names the missing argument.
        Checks.checkNotNull(creativeType, "CreativeType is null");
        Checks.checkNotNull(impressionType, "ImpressionType is null");
        Checks.checkNotNull(owner, "Impression owner is null");

        // NONE is rejected for the first owner, while the constructor accepts a null second owner
        // and stores NONE for it.
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }

        // DEFINED_BY_JAVASCRIPT for either type is refused only when the owner is NATIVE; for
        // example, a NATIVE owner with a DEFINED_BY_JAVASCRIPT creative type throws here.
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }

        // The second owner is not validated and may be null.
        return new WorkSpecDaoImpl(creativeType, impressionType, owner, owner2);
    }

}
