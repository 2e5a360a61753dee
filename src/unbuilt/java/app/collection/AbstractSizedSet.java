/*
 * Abstract set base whose final size() forwards to countElements(), which subclasses implement.
 */
package app.collection;

import markers.CollectionMarker;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet<E> extends AbstractSet<E> implements Set<E>, CollectionMarker {
  public AbstractSizedSet() {}

  public abstract int countElements();

  @Override
  public final int size() {
    return countElements();
  }

  /**
   * The int argument is ignored.
   */
  public AbstractSizedSet(int i) {}
}
