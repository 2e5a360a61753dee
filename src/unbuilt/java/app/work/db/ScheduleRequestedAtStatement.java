/*
 * Shared SQL statement whose query text depends on variant. Variant 0 sets schedule_requested_at
 * on one workspec row, and any other value sets its output. Both queries bind the new value first
 * and the id second.
 */
package app.work.db;

import room.Database;
import room.SharedStatement;

public final class ScheduleRequestedAtStatement extends SharedStatement
{
    public final int variant;

    public ScheduleRequestedAtStatement(final Database database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch(variant) {
            default:
                return "UPDATE workspec SET output=? WHERE id=?";
            case 0:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";

        }
    }
}
