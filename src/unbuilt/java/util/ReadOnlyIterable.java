/*
 * Lets an IndexedArray be used in for-each loops. Each iterator() call starts a fresh
 * ArrayIterator at index 0, so separate walks do not interfere.
 */
package util;

import collection.IndexedArray;

import java.util.Iterator;

public final class ReadOnlyIterable<T> implements Iterable<T> {

    public final IndexedArray<T> collection;

    public ReadOnlyIterable(
            IndexedArray<T> collection
    ) {
        super();
        this.collection = collection;
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayIterator<>(collection);
    }
}
