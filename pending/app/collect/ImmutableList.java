/*
 * Gives fixed-content random-access lists their shared read behaviour, built only on size() and
 * get(int) from subclasses: equality, List-compatible hashing, index search, copying, iteration
 * and sub-ranges. Iterators all come from listIterator(int), which checks the position and returns
 * one shared iterator for empty lists. subList returns this list, the shared empty list, or a
 * SubList view, depending on the range length, and the indexed add, addAll, set and remove throw
 * UnsupportedOperationException.
 */
package app.collect;

import app.oblanex.Equality;
import app.util.IndexChecks;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * An immutable random-access list; all mutating operations throw.
 */
public abstract class ImmutableList extends BaseCollection implements List, RandomAccess {
  /**
   * Shared by every empty list, so iterating an empty list creates no new iterator.
   */
  public static final ListIteratorImpl EMPTY_ITERATOR = new ListIteratorImpl(Lists.EMPTY, 0);

  @Override
  public final Iterator iterator() {
    return listIterator(0);
  }

  /**
   * In addition to {@link List#contains}, the argument may be {@code null}.
   */
  @Override
  public final boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof List)) {
      return false;
    }
    List that = (List) object;
    int size = size();
    if (size != that.size()) {
      return false;
    }
    // A RandomAccess list is compared by index; any other list is walked with both iterators so it
    // is not indexed repeatedly.
    if (that instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        if (!Equality.equal(get(i), that.get(i))) {
          return false;
        }
      }
      return true;
    } else {
      ListIteratorImpl thisIterator = listIterator(0);
      Iterator thatIterator = that.iterator();
      while (thisIterator.hasNextElement()) {
        if (!thatIterator.hasNext()
            || !Equality.equal(thisIterator.nextElement(), thatIterator.next())) {
          return false;
        }
      }
      // Remaining elements in the other list mean the two differ in length.
      return !thatIterator.hasNext();
    }
  }

  @Override
  public final int hashCode() {
    int size = size();
    int hashCode = 1;
    for (int i = 0; i < size; i++) {
      // Same formula as List.hashCode, so equal lists of other kinds hash alike; elements hashing
      // to 5 and 7 give 31*(31*1+5)+7 = 1123.
      hashCode = 31 * hashCode + get(i).hashCode();
    }
    return hashCode;
  }

  /** Copies the elements into the start of {@code dst} and returns how many were copied. */
  @Override
  public int copyIntoArray(Object[] dst) {
    // dst needs at least size() slots; a shorter array throws ArrayIndexOutOfBoundsException.
    int size = size();
    for (int i = 0; i < size; i++) {
      dst[i] = get(i);
    }
    return size;
  }

  /**
   * In addition to {@link List#indexOf}, the argument may be {@code null}.
   */
  @Override
  public final int indexOf(Object object) {
    // Null is never matched, so a search for null gives -1.
    if (object == null) {
      return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
      if (object.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  /**
   * In addition to {@link List#lastIndexOf}, the argument may be {@code null}.
   */
  @Override
  public final int lastIndexOf(Object object) {
    if (object == null) {
      return -1;
    }
    // Scans from the end, so the first match found is the highest index.
    for (int i = size() - 1; i >= 0; i--) {
      if (object.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final ListIterator listIterator() {
    return listIterator(0);
  }

  @Override
  public final ListIteratorImpl listIterator(int index) {
    // The position is checked against size() before the empty shortcut, so an empty list still has
    // its index checked.
    IndexChecks.checkPositionIndex(index, size());
    if (isEmpty()) {
      return EMPTY_ITERATOR;
    }
    return new ListIteratorImpl(this, index);
  }

  @Override
  public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, Collection newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object set(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    // A range covering the whole list returns this list itself; for size 5, subList(0, 5) has
    // length 5.
    if (length == size()) {
      return this;
    }
    if (length == 0) {
      return Lists.EMPTY;
    }
    // Otherwise a view from fromIndex with the computed length; subList(1, 4) gives start 1 and
    // length 3.
    return new SubList(this, fromIndex, length);
  }
}
