/*
 * Immutable pair of a data list and the mapIdxPackages map, with equality and hashing over both.
 */
package app.recommendation2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import checks.Intrinsics;

public final class TalviLioTrainingParams2 {
    public final List data;
    public final HashMap mapIdxPackages;

    public TalviLioTrainingParams2(ArrayList data, HashMap mapIdxPackages) {
        // Only the map is null-checked; data may be null, but hashCode then throws
        // NullPointerException because it calls data.hashCode().
        Intrinsics.checkNotNullParameter(mapIdxPackages, "mapIdxPackages");
        this.data = data;
        this.mapIdxPackages = mapIdxPackages;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioTrainingParams2)) {
            return false;
        }
        TalviLioTrainingParams2 talviLioTrainingParams2 = (TalviLioTrainingParams2) obj;
        if (!Intrinsics.areEqual(this.data, talviLioTrainingParams2.data) || !Intrinsics.areEqual(this.mapIdxPackages, talviLioTrainingParams2.mapIdxPackages)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For an empty list and an empty map this is 1 * 31 + 0 = 31. Both collections are held by
        // reference, so later changes to them change the hash.
        return this.mapIdxPackages.hashCode() + (this.data.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TalviLioTrainingParams(data=" + this.data + ", mapIdxPackages=" + this.mapIdxPackages + ")";
    }
}
