/*
 * Presents a window of length elements starting at offset inside a parent ImmutableList, and
 * shares the parent's backing array instead of copying it. Reads and further sublists are turned
 * into parent positions by adding offset.
 */
package app.encoders;

public final class ImmutableSubList extends ImmutableList {
  public final transient int length;
  public final transient int offset;
  public final ImmutableList parentList;

  @Override
  public final int internalArrayEnd() {
    // For example, a parent starting at 0 with offset 2 and length 5 gives the range 2 to 7 in the
    // shared array.
    return this.parentList.internalArrayStart() + this.offset + this.length;
  }

  @Override
  public final int internalArrayStart() {
    return this.parentList.internalArrayStart() + this.offset;
  }

  @Override
  public final Object get(final int n) {
    Preconditions.checkElementIndex(n, this.length);
    return this.parentList.get(n + this.offset);
  }

  @Override
  public final Object[] internalArray() {
    return this.parentList.internalArray();
  }

  @Override
  public final ImmutableList subList(final int n, final int n2) {
    Preconditions.checkPositionIndexes(n, n2, this.length);
    final ImmutableList parentList = this.parentList;
    final int offset = this.offset;
    // Delegates to the parent, so with offset 2, subList(1, 3) becomes parentList.subList(3, 5)
    // rather than a view stacked on this one.
    return parentList.subList(n + offset, n2 + offset);
  }

  @Override
  public final int size() {
    return this.length;
  }

  public ImmutableSubList(final ImmutableList parentList, final int offset, final int length) {
    this.parentList = parentList;
    this.offset = offset;
    this.length = length;
  }
}
