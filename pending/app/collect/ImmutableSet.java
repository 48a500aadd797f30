package app.collect;

import java.util.Iterator;
import java.util.Set;

/**
 * An immutable set whose equality and hash code follow the {@link Set} contract.
 */
public abstract class ImmutableSet extends BaseCollection implements Set {
  public transient ImmutableList immutableList;

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof Set) {
      Set set = (Set) object;
      try {
        // Equal sizes plus containment of every element of the other set decide equality.
        // Exceptions from these lookups mean not equal.
        if (size() == set.size() && containsAll(set)) {
          return true;
        }
      } catch (NullPointerException | ClassCastException e) {
        // Treated as not equal.
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int sum = 0;
    for (Iterator iterator = iterator(); iterator.hasNext();) {
      Object object = iterator.next();
      // A null element counts as 0, so {1, 2} hashes to 3, as Set.hashCode requires.
      sum += object != null ? object.hashCode() : 0;
    }
    return sum;
  }
}
