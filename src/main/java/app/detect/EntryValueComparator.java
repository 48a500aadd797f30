/*
 * Orders Map.Entry objects ascending by their Integer values; other value types throw
 * ClassCastException, and a null value throws NullPointerException.
 */
package app.detect;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    public static final EntryValueComparator INSTANCE = new EntryValueComparator();

    @Override
    public final int compare(Object a, Object b) {
        Map.Entry value1 = (Map.Entry) a;
        Map.Entry value2 = (Map.Entry) b;
        return ((Integer) value1.getValue()).compareTo((Integer) value2.getValue());
    }
}
