/*
 * Immutable holder of a day, a period and a package HashMap, with value equality and hashing over
 * all three fields.
 */
package app.recommendation2;

import java.util.HashMap;

import checks.Intrinsics;
import functions.util.Utils;

public final class TalviLioParams2 {
    public final int day;
    public final int period;
    public final HashMap packageList;

    public TalviLioParams2(int i, int i2, HashMap packageList) {
        // Only packageList is null-checked, and the map is stored by reference, not copied.
        Intrinsics.checkNotNullParameter(packageList, "packageList");
        this.day = i;
        this.period = i2;
        this.packageList = packageList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioParams2)) {
            return false;
        }
        TalviLioParams2 talviLioParams2 = (TalviLioParams2) obj;
        if (this.day != talviLioParams2.day || this.period != talviLioParams2.period || !Intrinsics.areEqual(this.packageList, talviLioParams2.packageList)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hash seeds Integer.hashCode(day) * 31 into Utils.hashCombine with period, then adds
        // packageList.hashCode(). Because the map is shared and mutable, changing its contents
        // later changes this hash and breaks lookups in hash-based collections that hold the
        // object.
        return this.packageList.hashCode() + Utils.hashCombine(this.period, Integer.hashCode(this.day) * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TalviLioParams(day=" + this.day + ", period=" + this.period + ", packageList=" + this.packageList + ")";
    }
}
