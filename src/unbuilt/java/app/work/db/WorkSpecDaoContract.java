/*
 * Contract for reading and writing workspec records: list queries, single-row lookups by id, and
 * updates and deletes keyed by id.
 */
package app.work.db;

import android.annotation.SuppressLint;

import androidx.work.Data;
import androidx.work.WorkInfo;

import java.util.ArrayList;

@SuppressLint("UnknownNullness")
public interface WorkSpecDaoContract
{
    /**
     * The lists are raw ArrayList, so the element type is fixed only by the implementation and
     * callers must cast.
     */
    ArrayList getAllUnfinished();
    ArrayList getEligibleWorkSpecs(long time);
    ArrayList getRunningWorkSpecs();
    ArrayList getScheduledWorkSpecs();
    ArrayList getSuccessorIds(String id);
    ArrayList getAllWorkSpecs();
    ArrayList getDependentIds(String id);
    ArrayList getWorkSpecIdsByTag(String tag);
    ArrayList getWorkSpecsByName(String name);
    ArrayList getWorkSpecsByState(int state);
    WorkSpec getWorkSpec(String id);
    WorkInfo.State getState(String id);
    void setOutput(String id, Data data);
    void clearOutput(String id);
    boolean hasUnfinishedWork();
    /**
     * Two forms of the same update: setLastEnqueueTime returns nothing, while
     * updateLastEnqueueTime returns an int.
     */
    void setLastEnqueueTime(long lastEnqueueTime, String id);
    int updateLastEnqueueTime(long lastEnqueueTime, String id);
    void insertWorkSpec(WorkSpec workSpec);
    void updateWorkSpec(WorkSpec workSpec);
    int updateState(WorkInfo.State state, String id);
    void deleteById(String id);
    int countAll();
    int getGeneration(String id);
    int getRunAttemptCount(String id);
}
