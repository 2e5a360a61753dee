/*
 * Adapts any Iterable to LazySequence by handing back the source's own iterator on each call.
 */
package app.collection;

import sequence.LazySequence;

import java.util.Iterator;

public final class IterableWrapper implements LazySequence<Object> {
  public final Iterable source;

  public IterableWrapper(Iterable source) {
    this.source = source;
  }

  @Override
  public final Iterator<Object> iterator() {
    return this.source.iterator();
  }
}
