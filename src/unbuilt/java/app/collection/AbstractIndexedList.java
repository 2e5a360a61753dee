/*
 * Abstract list base whose final size() and remove(int) forward to countElements() and
 * removeAt(int), so subclasses supply those two plus get(int).
 */
package app.collection;

import markers.ListMarker;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList<E> extends AbstractList<E> implements List<E>, ListMarker {
    public AbstractIndexedList() {
    }

    public abstract int countElements();

    public abstract E removeAt(int index);

    @Override
    public final E remove(int index) {
        return this.removeAt(index);
    }

    @Override
    public final int size() {
        return this.countElements();
    }

    /**
     * The int argument is ignored; the list starts just as with the no-arg constructor.
     */
    public AbstractIndexedList(int i) {
    }
}
