/*
 * Positional iterator over an ImmutableList, where IndexedIterator keeps the cursor and bounds and
 * every element read goes through list.get.
 */
package app.immutable;

public final class ImmutableListIterator<E> extends IndexedIterator<E> {
    public final ImmutableList<E> list;

    public ImmutableListIterator(ImmutableList<E> list, int index) {
        super(list.size(), index);
        this.list = list;
    }

    @Override
    public E elementAt(int index) {
        return this.list.get(index);
    }
}
