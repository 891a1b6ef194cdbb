/*
 * Presents a fixed slice of a shared Object array as an ImmutableList, reading every second slot
 * from a starting offset.
 */
package app.encoders;

public final class RegularImmutableArrayList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public RegularImmutableArrayList(int startOffset, int length, Object[] elements) {
        this.elements = elements;
        this.offset = startOffset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        Checks.checkElementIndex(index, this.length);
        // The slot is the offset plus twice the index: with offset 1, index 2 reads elements[5].
        Object rawElement = this.elements[index + index + this.offset];
        // Throws NullPointerException if that slot holds null.
        rawElement.getClass();
        return rawElement;
    }

    @Override
    public int size() {
        return this.length;
    }
}
