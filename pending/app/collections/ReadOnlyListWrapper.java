/*
 * Mutable list over a backing ArrayList. size, get, set, removeAt and clear pass through to it,
 * with get, set and removeAt first checking their index with ListIndex.checkedIndex. add checks
 * the position itself and maps it to size minus index before inserting.
 */
package app.collections;

import functions.util.Utils;

import java.util.ArrayList;
import java.util.List;

import range.IntRange;

public final class ReadOnlyListWrapper extends AbstractMutableList {

    public final List list;

    public ReadOnlyListWrapper(final ArrayList list) {
        this.list = list;
    }

    @Override
    public int elementCount() {
        return this.list.size();
    }

    @Override
    public Object get(final int index) {
        int checkedIndex = ListIndex.checkedIndex(index, this);
        return this.list.get(checkedIndex);
    }

    @Override
    public void add(final int index, final Object object) {
        // The position is checked against IntRange(0, size), and the thrown message quotes that
        // range followed by "].".
        if (!new IntRange(0, this.size()).contains(index)) {
            StringBuilder sb = Utils.newBuilderWithIntSuffix("Position index ", index, " must be in range [");
            sb.append(new IntRange(0, this.size()));
            sb.append("].");
            throw new IndexOutOfBoundsException(sb.toString());
        }
        // Elements are stored in reverse order.
        int reverseIndex = this.size() - index;
        // With size 3, add at index 0 inserts at backing position 3, the end, and add at index 3
        // inserts at backing position 0.
        this.list.add(reverseIndex, object);
    }

    @Override
    public Object set(final int index, final Object object) {
        int checkedIndex = ListIndex.checkedIndex(index, this);
        return this.list.set(checkedIndex, object);
    }

    @Override
    public Object removeAt(final int index) {
        int checkedIndex = ListIndex.checkedIndex(index, this);
        return this.list.remove(checkedIndex);
    }

    @Override
    public void clear() {
        this.list.clear();
    }
}
