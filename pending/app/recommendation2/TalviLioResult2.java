/*
 * Immutable result of a package list and an int suggestion type, compared and hashed on both.
 */
package app.recommendation2;

import java.util.ArrayList;

import checks.Intrinsics;

public final class TalviLioResult2 {
    public final ArrayList packages;
    public final int typeOfSuggestions;

    public TalviLioResult2(ArrayList arrayList, int i) {
        // packages is not null-checked, yet hashCode calls packages.hashCode(), so hashing
        // requires a non-null list.
        this.packages = arrayList;
        this.typeOfSuggestions = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioResult2)) {
            return false;
        }
        TalviLioResult2 talviLioResult2 = (TalviLioResult2) obj;
        if (!Intrinsics.areEqual(this.packages, talviLioResult2.packages) || this.typeOfSuggestions != talviLioResult2.typeOfSuggestions) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For an empty list and type 0 this gives 1 * 31 + 0 = 31, since an empty ArrayList hashes
        // to 1.
        return Integer.hashCode(this.typeOfSuggestions) + (this.packages.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TalviLioResult(packages=" + this.packages + ", typeOfSuggestions=" + this.typeOfSuggestions + ")";
    }
}
