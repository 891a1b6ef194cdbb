/*
 * Presents a map's keys as an ImmutableSet. Iteration and array copies come from the key list,
 * while membership and size are answered by the map.
 */
package app.encoders;

import java.util.Iterator;

/**
 * Set view of a map's keys, backed by a list of those keys.
 */
public final class ImmutableKeySet extends ImmutableSet {
    public final transient ImmutableList list;
    public final transient ImmutableMap map;

    public ImmutableKeySet(ImmutableMap map, RegularImmutableArrayList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public int copyIntoArray(Object[] dst) {
        return this.list.copyIntoArray(dst);
    }

    @Override
    public boolean contains(Object object) {
        // Membership is true only when map.get returns non-null, so a key mapped to null reads as
        // absent.
        return this.map.get(object) != null;
    }

    @Override
    public Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public int size() {
        // The map must be a ModelInfoSizeHolder, or this cast throws ClassCastException.
        return ((ModelInfoSizeHolder) this.map).size;
    }
}
