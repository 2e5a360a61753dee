/*
 * Collection base whose final size() takes the count from a BackedCollection's backing object.
 */
package app.collection;

import builders.BackedCollection;
import markers.CollectionMarker;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractSizedCollection<E> extends AbstractCollection<E> implements Collection<E>, CollectionMarker {
    public AbstractSizedCollection() {}

    @Override
    public final int size() {
        // Valid only when this instance is a BackedCollection; any other subclass fails here with
        // ClassCastException.
        return ((BackedCollection) this).backing.size;
    }
}
