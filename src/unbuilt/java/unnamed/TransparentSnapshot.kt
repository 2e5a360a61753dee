/*
 * A snapshot that keeps no state of its own: id, invalid set, write count, modified states, apply
 * and release are all forwarded to the parent, or to the global snapshot when there is no parent.
 * What it adds are read and write observers merged with the parent's, which nested snapshots
 * inherit in turn. Operations that would change identity or activation (setId, setInvalid,
 * activation callbacks, setModifiedStates) go to SnapshotErrors.unsupported. Nested writable
 * snapshots are made by the parent and wrapped in another TransparentSnapshot that owns and closes
 * them.
 */
package unnamed

/**
 * The id 0 and empty IdSet passed up are never consulted here, since currentId and invalid are
 * overridden to read from the parent.
 */
class TransparentSnapshot(
    private val parentSnapshot: WritableSnapshot?,
    read: ((Any) -> Unit)?,
    write: ((Any) -> Unit)?,
    val readOnly: Boolean,
    val propagateClose: Boolean
) : WritableSnapshot(
    0L,
    IdSet.EMPTY,
    Snapshots.mergeReadObservers(
        read,
        parentSnapshot?.nestedReadObserver() ?: Snapshots.globalSnapshot.baseReadObserver,
        readOnly
    ),
    Snapshots.mergeWriteObservers(
        write,
        parentSnapshot?.nestedWriteObserver() ?: Snapshots.globalSnapshot.baseWriteObserver
    )
) {

    /**
     * These start as the merged observers built in the constructor and are what nested snapshots
     * inherit.
     */
    private var readObserver: ((Any) -> Unit)? = baseReadObserver

    private var writeObserver: ((Any) -> Unit)? = baseWriteObserver

    /**
     * Captured once at construction, unlike currentId(), which always reads the parent's live
     * value.
     */
    val snapshotId: Long =
        SnapshotIds.current()

    fun getParentOrGlobal(): WritableSnapshot =
        parentSnapshot ?: Snapshots.globalSnapshot

    override val invalid: IdSet
        get() = getParentOrGlobal().invalid

    override fun nestedReadObserver(): ((Any) -> Unit)? = readObserver

    override fun nestedWriteObserver(): ((Any) -> Unit)? = writeObserver

    override fun isFrozen(): Boolean = getParentOrGlobal().isFrozen()

    override fun currentId(): Long = getParentOrGlobal().currentId()

    override fun writeCount(): Int = getParentOrGlobal().writeCount()

    override fun setModifiedStates(states: StateSet<TrackedState>) =
        SnapshotErrors.unsupported()

    override fun activeReadObserver(): ((Any) -> Unit)? =
        readObserver

    override fun applyChanges(): ApplyOutcome =
        getParentOrGlobal().applyChanges()

    override fun setInvalid(invalid: IdSet) =
        SnapshotErrors.unsupported()

    override fun notifyDeactivated() =
        SnapshotErrors.unsupported()

    override fun recordModified(state: TrackedState) =
        getParentOrGlobal().recordModified(state)

    override fun releaseResources() =
        getParentOrGlobal().releaseResources()

    override fun setWriteCount(count: Int) =
        getParentOrGlobal().setWriteCount(count)

    /**
     * propagateClose is true only for wrappers made in takeNestedSnapshot, so disposing one also
     * disposes the snapshot its parent created for it.
     */
    override fun dispose() {
        disposed = true
        if (propagateClose) {
            parentSnapshot?.dispose()
        }
    }

    override fun modifiedStates(): StateSet<TrackedState> =
        getParentOrGlobal().modifiedStates()

    override fun notifyActivated() =
        SnapshotErrors.unsupported()

    override fun setId(id: Long) =
        SnapshotErrors.unsupported()

    override fun takeNestedSnapshot(
        read: ((Any) -> Unit)?,
        write: ((Any) -> Unit)?
    ): WritableSnapshot {
        val nestedRead = Snapshots.mergeReadObservers(read, readObserver, true)

        val nestedWrite = Snapshots.mergeWriteObservers(write, writeObserver)

        if (!readOnly) {
            // When writable, the parent gets no read observer because the wrapper carries it; the
            // write observer goes to both.
            val parent = getParentOrGlobal().takeNestedSnapshot(null, nestedWrite)
            return TransparentSnapshot(parent, nestedRead, nestedWrite, false, true)
        }

        // Read-only instances return the parent's snapshot directly, with both merged observers
        // attached.
        return getParentOrGlobal().takeNestedSnapshot(nestedRead, nestedWrite)
    }

    override fun takeNestedReadSnapshot(read: ((Any) -> Unit)?): ReadSnapshot {
        val nested = Snapshots.mergeReadObservers(read, readObserver, true)
        // Same split as takeNestedSnapshot: writable instances wrap the parent's read snapshot
        // with the merged read observer.
        return if (!readOnly) {
            Snapshots.transparentReadSnapshot(
                getParentOrGlobal().takeNestedReadSnapshot(null),
                nested,
                true
            )
        } else {
            getParentOrGlobal().takeNestedReadSnapshot(nested)
        }
    }
}
