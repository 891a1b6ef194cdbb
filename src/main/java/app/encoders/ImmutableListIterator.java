/*
 * Walks an ImmutableList in both directions with a single cursor: next reads at index and then
 * advances, while previous steps back and then reads. The ListIterator overrides delegate to the
 * Item methods, which throw NoSuchElementException at either end.
 */
package app.encoders;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends AbstractIterator {
  public final ImmutableList list;
  public int index;
  /**
   * Read once in the constructor, so the upper bound stays fixed for the life of this iterator.
   */
  public final int size;

  public final boolean hasNextItem() {
    return this.index < this.size;
  }

  public final boolean hasPreviousItem() {
    return this.index > 0;
  }

  public final Object nextItem() {
    if (!this.hasNextItem()) {
      throw new NoSuchElementException();
    }
    return this.list.get(this.index++);
  }

  public final Object previousItem() {
    if (!this.hasPreviousItem()) {
      throw new NoSuchElementException();
    }
    return this.list.get(--this.index);
  }

  public ImmutableListIterator(final ImmutableList list, final int n) {
    this.list = list;
    final int size = list.size();
    Preconditions.checkPositionIndex(n, size);
    this.size = size;
    this.index = n;
  }

  @Override
  public final boolean hasNext() {
    return this.hasNextItem();
  }

  @Override
  public final boolean hasPrevious() {
    return this.hasPreviousItem();
  }

  @Override
  public final Object next() {
    return this.nextItem();
  }

  @Override
  public final int nextIndex() {
    return this.index;
  }

  @Override
  public final Object previous() {
    return this.previousItem();
  }

  @Override
  public final int previousIndex() {
    // At the start, where index is 0, this returns -1. After one next on a list started at 0,
    // nextIndex is 1 and previousIndex is 0.
    return this.index - 1;
  }
}
