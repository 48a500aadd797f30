/*
 * Value object that holds a list of packages and an integer suggestion type, with equality over
 * both fields.
 */
package talvilio;

import java.util.ArrayList;

public final class TalviLioResult2 {
    public final ArrayList packages;
    public final int typeOfSuggestions;

    public TalviLioResult2(ArrayList packages, int typeOfSuggestions) {
        this.packages = packages;
        this.typeOfSuggestions = typeOfSuggestions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioResult2)) {
            return false;
        }
        TalviLioResult2 talviLioResult = (TalviLioResult2) obj;
        // List equality compares elements in order, so the same packages in a different order are
        // not equal.
        if (java.util.Objects.equals(this.packages, talviLioResult.packages) && this.typeOfSuggestions == talviLioResult.typeOfSuggestions) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the list hash plus the type. packages must be non-null, because its
        // hashCode is called directly.
        return Integer.hashCode(this.typeOfSuggestions) + (this.packages.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TalviLioResult(packages=" + this.packages + ", typeOfSuggestions=" + this.typeOfSuggestions + ")";
    }
}
