package util.collect;

/** Open-addressing hash set of objects.
 * @param <T> The type of objects in this set.
 */
public final class ObjectSet<T> {
    private static final int INITIAL_SIZE = 16;
    private static final float LOAD_FACTOR = 0.75f;

    public T[] table;
    public int mask;
    public int size;
    public int threshold;

    public ObjectSet() {
        int initialSize = INITIAL_SIZE;
        // Rounds up to a power of two so that "& mask" can replace modulo. With 16: 15 has 28
        // leading zeros, 1<<4 = 16, mask 15, threshold 12.
        int initialCapacity = 1<<(32-Integer.numberOfLeadingZeros(initialSize - 1));

        mask = initialCapacity-1;
        threshold = (int)(initialCapacity*LOAD_FACTOR);
        table = (T[])new Object[initialCapacity];
    }

    public final void add(Object obj) {
        T[] table = this.table;
        int mask = this.mask;
        // Multiplying and folding the high bits down spreads hash codes that differ only in high
        // bits across the masked low bits. A null obj throws here.
        int index = obj.hashCode() * -1640531527;
        index ^= index >>> 16;
        index &= mask;

        T current = table[index];
        if (current != null) {
            if (current.equals(obj)) // Key is already in the set.
                return;

            // Linear probing, wrapping at the table end. The loop stops at the first empty slot or
            // at an equal element.
            do {
                ++index;
                index &= mask;
                current = table[index];
                if (current == null)
                    break;
            } while (!current.equals(obj));

            if (current != null) // Key has been added already.
                return;
        }

        table[index] = (T) obj;
        int newSize = size + 1;
        size = newSize;
        // Growth doubles the table. In a 16-slot table the 12th element triggers it, giving 32
        // slots and threshold 24.
        if (newSize >= threshold) { // Time to rehash.
            T[] oldTable = this.table;
            int oldLength = oldTable.length;
            int newCapacity = oldLength << 1;
            int newMask = newCapacity - 1;
            T[] newTable = (T[]) new Object[newCapacity];

            // Moves exactly size entries, scanning the old table from its end. No equals checks
            // are needed because the stored entries are already distinct.
            int i = newSize;
            while (true) { // Rehash.
                --i;
                if (newSize != 0) {
                    // find the next non-null value starting from the end
                    T value;
                    do {
                        --oldLength;
                        value = oldTable[oldLength];
                    } while (value == null);

                    int newIndex = value.hashCode() * -1640531527;
                    newIndex ^= newIndex >>> 16;
                    newIndex &= newMask;

                    T newCurrent = newTable[newIndex];
                    if (newCurrent != null) {
                        do {
                            ++newIndex;
                            newIndex &= newMask;
                            newCurrent = newTable[newIndex];
                        } while (newCurrent != null);
                    }

                    newTable[newIndex] = oldTable[oldLength];
                    newSize = i;
                    continue;
                }

                this.mask = newMask;
                this.threshold = (int) (newCapacity * LOAD_FACTOR);
                this.table = (T[]) newTable;

                return;
            }
        }
    }

    // Removes the entry at slot and moves later colliding entries back into the gap.
    public final void deleteAndShift(int slot, int bucketMask, Object[] table) {
        int h = slot;
        --size;
        shift:
        while (true) {
            int probe = h + 1;
            do {
                probe &= bucketMask;
                Object candidate = table[probe];

                if (candidate == null) {
                    table[h] = null;
                    return;
                } else {
                    int hash = candidate.hashCode() * -1640531527;
                    int home = (hash ^ hash >>> 16) & bucketMask;

                    // A candidate stays put when its home slot lies cyclically in (h,
                    // probe]. Otherwise it moves into the gap at h, and its old slot
                    // becomes the new gap.
                    if (h <= probe) {
                        if (h < home && home <= probe) {
                            ++probe;
                            continue;
                        }
                    } else if (h < home || home <= probe) {
                        ++probe;
                        continue;
                    }

                    table[h] = candidate;
                    h = probe;
                    continue shift;
                }
            } while(true);
        }
    }
}
