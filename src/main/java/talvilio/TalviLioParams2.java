/*
 * Value object that holds a day, a period and a package map, with equality over all three fields.
 */
package talvilio;

import functions.util.Utils;

import java.util.HashMap;

public final class TalviLioParams2 {
    public final int day;
    public final int period;
    public final HashMap packageList;

    public TalviLioParams2(int day, int period, HashMap packageList) {
        this.day = day;
        this.period = period;
        // The map is stored by reference, not copied, so later changes the caller makes to it
        // change this object's equals and hashCode results.
        this.packageList = packageList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioParams2)) {
            return false;
        }
        TalviLioParams2 talviLioParams = (TalviLioParams2) obj;
        if (this.day != talviLioParams.day) {
            return false;
        }
        if (this.period != talviLioParams.period) {
            return false;
        }
        // Objects.equals treats two null maps as equal, but hashCode calls packageList.hashCode
        // and so needs a non-null map.
        if (java.util.Objects.equals(this.packageList, talviLioParams.packageList)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The day hash times 31 seeds the combination with period, and the map hash is added
        // afterwards.
        return this.packageList.hashCode() + Utils.hashCombine(this.period, Integer.hashCode(this.day) * 31, 31);
    }

    @Override
    public final String toString() {
        return "TalviLioParams(day=" + this.day + ", period=" + this.period + ", packageList=" + this.packageList + ")";
    }
}
