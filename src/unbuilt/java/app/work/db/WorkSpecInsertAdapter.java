/*
 * Insert adapter for WorkSpec rows: createQuery gives an INSERT OR IGNORE statement with 27
 * placeholders, and bind fills them from a WorkSpec in the same column order. Enum-typed fields
 * pass through WorkTypeConverters to integers, and booleans become 1 or 0. Columns 20 to 27 come
 * from the spec's Constraints, or are all NULL when it has none.
 */
package app.work.db;

import androidx.work.Constraints;
import androidx.work.Data;

import room.Database;
import room.InsertAdapter;
import sqlite.SqlStatement;

public final class WorkSpecInsertAdapter extends InsertAdapter
{
    public WorkSpecInsertAdapter(final Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // INSERT OR IGNORE skips a row that would break a uniqueness constraint instead of failing
        // or replacing, so the stored row is kept.
        return "INSERT OR IGNORE INTO `WorkSpec` (`id`,`state`,`worker_class_name`,`input_merger_class_name`,`input`,`output`,`initial_delay`,`interval_duration`,`flex_duration`,`run_attempt_count`,`backoff_policy`,`backoff_delay_duration`,`last_enqueue_time`,`minimum_retention_duration`,`schedule_requested_at`,`run_in_foreground`,`out_of_quota_policy`,`period_count`,`generation`,`required_network_type`,`requires_charging`,`requires_device_idle`,`requires_battery_not_low`,`requires_storage_not_low`,`trigger_content_update_delay`,`trigger_max_content_delay`,`content_uri_triggers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SqlStatement statement, final Object input) {
        // input must be a WorkSpec or the cast throws; placeholder indexes start at 1.
        final WorkSpec workSpec = (WorkSpec)input;
        // Each nullable text field is checked, so a null reaches its column as SQL NULL.
        if (workSpec.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpec.id);
        }
        // The state column holds the integer from stateToInt, the same numbers a state filter such
        // as NOT IN (2, 3, 5) compares against.
        statement.bindLong(2, WorkTypeConverters.stateToInt(workSpec.state));
        if (workSpec.workerClassName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, workSpec.workerClassName);
        }
        if (workSpec.inputMergerClassName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, workSpec.inputMergerClassName);
        }
        // A null byte array from the conversion binds NULL in column 5; otherwise the bytes go in
        // as a blob, and the same pattern applies to column 6.
        final byte[] c = Data.c(workSpec.input);
        if (c == null) {
            statement.bindNull(5);
        } else {
            statement.bindBlob(5, c);
        }
        final byte[] c2 = Data.c(workSpec.output);
        if (c2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindBlob(6, c2);
        }
        // Columns 7 to 15 copy the numeric fields directly, except column 11, which takes the
        // converted backoff policy.
        statement.bindLong(7, workSpec.initialDelay);
        statement.bindLong(8, workSpec.intervalDuration);
        statement.bindLong(9, workSpec.flexDuration);
        statement.bindLong(10, workSpec.runAttemptCount);
        statement.bindLong(11, WorkTypeConverters.backoffPolicyToInt(workSpec.backoffPolicy));
        statement.bindLong(12, workSpec.backoffDelayDuration);
        statement.bindLong(13, workSpec.lastEnqueueTime);
        statement.bindLong(14, workSpec.minimumRetentionDuration);
        statement.bindLong(15, workSpec.scheduleRequestedAt);
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        statement.bindLong(16, (long)(workSpec.runInForeground ? 1 : 0));
        statement.bindLong(17, WorkTypeConverters.outOfQuotaPolicyToInt(workSpec.outOfQuotaPolicy));
        statement.bindLong(18, workSpec.periodCount);
        statement.bindLong(19, workSpec.generation);
        final Constraints constraints = workSpec.constraints;
        // With Constraints, all eight of columns 20 to 27 are bound, column 27 as a blob from
        // contentUriTriggersToByteArray; without them, every one of those columns is NULL.
        if (constraints != null) {
            statement.bindLong(20, WorkTypeConverters.networkTypeToInt(constraints.a));
            statement.bindLong(21, (long)(constraints.b ? 1 : 0));
            statement.bindLong(22, (long)(constraints.c ? 1 : 0));
            statement.bindLong(23, (long)(constraints.d ? 1 : 0));
            statement.bindLong(24, (long)(constraints.e ? 1 : 0));
            statement.bindLong(25, constraints.f);
            statement.bindLong(26, constraints.g);
            statement.bindBlob(27, WorkTypeConverters.contentUriTriggersToByteArray(constraints.h));
        } else {
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
            statement.bindNull(24);
            statement.bindNull(25);
            statement.bindNull(26);
            statement.bindNull(27);
        }
    }

}
