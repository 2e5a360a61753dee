/*
 * Keeps the current rollout assignments behind the instance lock. replaceRollouts swaps in a whole
 * new list, keeping at most 128 entries, and getRollouts hands out read-only snapshots.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RolloutAssignmentStore {
    public final ArrayList rollouts = new ArrayList();

    public final synchronized List<RolloutAssignment> getRollouts() {
        // The list is copied while the lock is held, so a later replaceRollouts never changes a
        // list that was already returned.
        return Collections.unmodifiableList(new ArrayList(this.rollouts));
    }

    public final synchronized boolean replaceRollouts(List<RolloutAssignment> rolloutsList) {
        this.rollouts.clear();
        // Example: 130 entries logs "Ignored 2" and keeps the first 128. The old contents are
        // cleared before this check in every case.
        if (rolloutsList.size() > 128) {
            Log.w("FirebaseCrashlytics", "Ignored " + (rolloutsList.size() - 128)
                    + " entries when adding rollout assignments. Maximum allowable: 128", null);
            rolloutsList = rolloutsList.subList(0, 128);
        }
        return this.rollouts.addAll(rolloutsList);
    }
}
