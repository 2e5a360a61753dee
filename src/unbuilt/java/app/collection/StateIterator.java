/*
 * Read-only iterator that computes each element lazily through findNext() and caches it between
 * hasNext() and next() with a small state machine. Example: from state 0, hasNext() gets node A,
 * moves to 1 and returns true; next() returns A and resets to 0; once findNext() returns null the
 * state becomes 2 and next() throws NoSuchElementException.
 */
package app.collection;

import markers.MappedMarker;
import node.Node;
import util.ItemSequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class StateIterator<T> implements Iterator<T>, MappedMarker {
  // 0: not ready, 1: ready, 2: done, 3: failed
  public int state;
  public Node nextValue;

  @Override
  public final boolean hasNext() {
    switch (this.state) {
      case 0 -> {
      }
      case 1 -> {
        return true;
      }
      case 2 -> {
        return false;
      }
      default -> {
        throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
      }
    }

    // Marked FAILED before findNext() runs, so if it throws the iterator stays at 3 and later
    // hasNext() calls raise IllegalArgumentException.
    this.state = 3;

    // the concrete iterator supplies the next node
    ItemSequence.ItemIterator iterator = (ItemSequence.ItemIterator) this;
    // The cast requires the concrete subclass to be ItemSequence.ItemIterator; any other subclass
    // fails with ClassCastException.
    Node difference = iterator.findNext();

    if (difference != null) {
      iterator.nextValue = difference;
      iterator.state = 1;
    } else {
      iterator.state = 2;
    }

    return this.state == 1;
  }

  @Override
  public final T next() {
    if (this.state == 1) {
      this.state = 0;
      // Unchecked cast: the cached Node is returned as T.
      return (T) this.nextValue;
    }

    // A FAILED state is not rejected here: next() retries findNext() just as it would from state
    // 0.
    if (this.state != 2) {
      this.state = 3;

      ItemSequence.ItemIterator iterator = (ItemSequence.ItemIterator) this;
      Node difference = iterator.findNext();

      if (difference != null) {
        iterator.nextValue = difference;
        iterator.state = 1;
      } else {
        iterator.state = 2;
      }

      if (this.state == 1) {
        this.state = 0;
        return (T) this.nextValue;
      }
    }

    throw new NoSuchElementException();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
