/*
 * Builds a TransactionRunner over the database, runs one ClearAction with the ABORT_TRANSACTION
 * policy, then applies Schema to the same database.
 */
package data;

import java.util.Arrays;

public final class CacheClearer implements sql.DatabaseStep {
    @Override
    public final void run(sql.DatabaseHelper.Database database) {
        sql.TransactionRunner runner = new sql.TransactionRunner(new callbacks.DbCallback(database, 2));
        sql.SqlAction[] actions = {new sql.ClearAction()};
        runner.execute(ErrorPolicy.ABORT_TRANSACTION, Arrays.copyOf(actions, 1));
        Schema.apply(database);
    }
}
