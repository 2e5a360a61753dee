/*
 * Wraps each element from a freshly created iterator in an IndexedItem, through
 * IndexedItemIterator.
 */
package app.collection;

import function.NullaryFunction;
import markers.MappedMarker;

import java.util.Iterator;

public final class IndexedIterable<T> implements Iterable<IndexedItem<? extends T>>, MappedMarker {
  public final NullaryFunction<Iterator<T>> iteratorFactory;

  public IndexedIterable(NullaryFunction<? extends Iterator<? extends T>> source) {
    // Raw cast narrows the wildcard factory type to the field's exact type; the factory is stored,
    // not invoked.
    this.iteratorFactory = (NullaryFunction) source;
  }

  @Override
  public final Iterator<IndexedItem<? extends T>> iterator() {
    // The factory is invoked on every call, so each traversal starts from a new underlying
    // iterator.
    return new IndexedItemIterator(this.iteratorFactory.invoke());
  }
}
