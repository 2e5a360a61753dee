/*
 * Walks an IndexedArray from index 0 while position is below its size, reading values straight
 * from the backing array. Removal is refused.
 */
package util;

import collection.IndexedArray;

import java.util.Iterator;

public final class ArrayIterator<T> implements Iterator<T> {

    public int position;

    public final IndexedArray<T> collection;

    public ArrayIterator(IndexedArray<T> collection) {
        this.position = 0;
        this.collection = collection;
    }

    @Override
    public boolean hasNext() {
        // size is read on every call, so a size change during iteration moves the stopping point.
        return position < collection.size;
    }

    @Override
    public T next() {
        return (T) collection.values[position++];
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
