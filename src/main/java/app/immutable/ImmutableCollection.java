/*
 * Read-only collection base whose mutators throw and whose toArray depends on subclass hooks.
 * internalArray exposes a backing array or null, startIndex and endIndex bound the live range
 * inside it, and copyInto writes the elements into a destination. Spliterators report the contents
 * as ordered, non-null and immutable.
 */
package app.immutable;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public final Object[] toArray() {
        // An empty collection returns the shared EMPTY_ARRAY itself; any other size gets a new
        // array, since a zero-length argument is always too small.
        return toArray(EMPTY_ARRAY);
    }
    public final <T> T[] toArray(T[] other) {
        Objects.requireNonNull(other);
        int size = size();
        int otherSize = other.length;
        if (otherSize < size) {
            Object[] internal = internalArray();
            if (internal != null) {
                // Copies only the live range and keeps the argument's runtime type; a sublist with
                // start 2 and end 5 yields a three-slot array.
                return (T[])Arrays.copyOfRange(internal, startIndex(), endIndex(), other.getClass());
            }
            if (otherSize != 0) {
                // Both copyOf calls yield a new array of the argument's component type with size
                // slots, which copyInto then fills.
                other = (T[])Arrays.copyOf(other, 0);
            }
            other = (T[])Arrays.copyOf(other, size);
        } else if (otherSize > size) {
            // A larger array gets null right after the last element, so callers can see where the
            // contents stop.
            other[size] = null;
        }

        copyInto((Object[])other);

        return other;
    }

    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    public final Spliterator<E> spliterator() {
        return Spliterators.spliterator(this, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public abstract Object[] internalArray();

    public abstract int startIndex();

    public abstract int endIndex();

    public abstract int copyInto(Object[] dest);

    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    public final boolean removeAll(Collection<?> oldElements) {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll(Collection<?> elementsToKeep) {
        throw new UnsupportedOperationException();
    }
}
