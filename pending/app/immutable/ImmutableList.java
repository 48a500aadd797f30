/*
 * Read-only random-access List base whose equality, hashing, search and iteration are built
 * entirely on the subclass's size() and get(i), while the index-based mutators here throw
 * UnsupportedOperationException. subList answers with this list, the shared empty list, or an
 * ImmutableSubList view over this list, and listIterator hands out ImmutableListIterator instances
 * that read back through get. copyInto fills a caller-supplied array one element at a time, which
 * ImmutableCollection.toArray relies on.
 */
package app.immutable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import app.bounds.IndexChecks;

public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    /**
     * Shared by every empty list: with size 0 both next and previous throw, so its cursor never
     * moves and sharing it holds no state.
     */
    public static final ImmutableListIterator<Object> EMPTY_ITERATOR;

    public final Iterator<E> iterator() {
        return listIterator();
    }

    public final ListIterator<E> listIterator() {
        return listIterator(0);
    }

    public final boolean contains(Object object) {
        return (indexOf(object) >= 0);
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;
        int n = size();
        for (int i = 0; i < n; i++)
            hashCode = 31 * hashCode + this.get(i).hashCode();
        return hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof List) {
            List<?> that = (List)obj;
            int size = size();
            if (size != that.size())
                return false;
            // Random-access peers are compared by index; any other list is walked with two
            // iterators below.
            if (that instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    if (!Objects.equals(get(i), that.get(i)))
                        return false;
                    continue;
                }
                return true;
            }
            Iterator<E> iterator = listIterator();
            Iterator<?> thatIterator = that.iterator();
            while (iterator.hasNext()) {
                if (!thatIterator.hasNext())
                    return false;
                if (!Objects.equals(iterator.next(), thatIterator.next()))
                    return false;
            }
            // Sizes already matched, so this only confirms the other list has no trailing
            // elements.
            return !thatIterator.hasNext();
        }
        return false;
    }

    public final int indexOf(Object object) {
        // A null argument never matches, so the scan is skipped and -1 is returned.
        if (object == null)
            return -1;
        for (int i = 0, n = size(); i < n; i++) {
            if (object.equals(get(i)))
                return i;
        }
        return -1;
    }

    public final int lastIndexOf(Object object) {
        if (object == null)
            return -1;
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i)))
                return i;
        }
        return -1;
    }

    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(int index, Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        IndexChecks.checkRange(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // The full range returns this list itself and an empty range returns the shared EMPTY
        // list, so no view is built for either.
        if (length == size())
            return this;
        if (length == 0)
            return (ImmutableList) RegularImmutableList.EMPTY;
        return new ImmutableSubList<>(this, fromIndex, length);
    }

    static {
        EMPTY_ITERATOR = new ImmutableListIterator<>(RegularImmutableList.EMPTY, 0);
    }

    public final ImmutableListIterator<E> listIterator(int index) {
        int length = size();
        // An index equal to size is accepted and places the cursor after the last element.
        if (index < 0 || index > length)
            throw new IndexOutOfBoundsException(IndexChecks.outOfBoundsMessage(index, length, "index"));
        if (isEmpty())
            return (ImmutableListIterator) EMPTY_ITERATOR;
        return new ImmutableListIterator<>(this, index);
    }

    public int copyInto(Object[] dst) {
        int size = size();
        // dst must hold at least size slots; subclasses may override this with a bulk copy.
        for (int i = 0; i < size; i++)
            dst[i] = get(i);
        return size;
    }
}
