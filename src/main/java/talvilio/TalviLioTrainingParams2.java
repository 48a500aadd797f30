/*
 * Pairs the dataRows list with the mapIdxPackages map, with equality and hashing over both.
 */
package talvilio;

import java.util.ArrayList;
import java.util.HashMap;

public final class TalviLioTrainingParams2 {
    public final ArrayList dataRows;
    public final HashMap mapIdxPackages;

    public TalviLioTrainingParams2(ArrayList dataRows, HashMap mapIdxPackages) {
        this.dataRows = dataRows;
        // Both collections are kept as the given references, so later changes to them alter this
        // object's equality and hash.
        this.mapIdxPackages = mapIdxPackages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioTrainingParams2)) {
            return false;
        }
        TalviLioTrainingParams2 talviLioTrainingParams = (TalviLioTrainingParams2) obj;
        // List equality is element by element in order, while map equality ignores the order of
        // entries.
        if (!java.util.Objects.equals(this.dataRows, talviLioTrainingParams.dataRows)) {
            return false;
        }
        if (java.util.Objects.equals(this.mapIdxPackages, talviLioTrainingParams.mapIdxPackages)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the list hash plus the map hash. Both fields must be non-null for this
        // call.
        return this.mapIdxPackages.hashCode() + (this.dataRows.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TalviLioTrainingParams(dataRows=" + this.dataRows + ", mapIdxPackages=" + this.mapIdxPackages + ")";
    }
}
