/*
 * Shared SQL statement chosen by variant. Variant 0 sets schedule_requested_at to -1 for every
 * workspec whose state is not 2, 3 or 5 and takes no arguments. Any other value updates
 * last_enqueue_time for one id, binding the time first and the id second.
 */
package app.work.db;

import room.Database;
import room.SharedStatement;

public final class ScheduleUpdateStatement extends SharedStatement
{
    public final int variant;

    public ScheduleUpdateStatement(final Database database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch(variant) {
            default:
                return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
            case 0:
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";

        }
    }
}
