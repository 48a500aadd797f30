/*
 * Immutable pair of a non-null package name and a float occurrence value, with equals, hashCode
 * and toString built over both fields.
 */
package app.recommendation2;

import checks.Intrinsics;

public final class PackageOccurrences2 {
    public final String packageName;
    public final float occurrences;

    public PackageOccurrences2(String packageName, float f) {
        // A null packageName is rejected here, so hashCode can call packageName.hashCode() without
        // a null check.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.occurrences = f;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageOccurrences2)) {
            return false;
        }
        PackageOccurrences2 packageOccurrences2 = (PackageOccurrences2) obj;
        if (!Intrinsics.areEqual(this.packageName, packageOccurrences2.packageName) || !Intrinsics.areEqual(this.occurrences, packageOccurrences2.occurrences)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hash is packageName.hashCode() * 31 plus Float.hashCode(occurrences); for "a" and 1.0f
        // that is 97 * 31 + 1065353216 = 1065356223.
        return Float.hashCode(this.occurrences) + (this.packageName.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed class name drops the trailing 2.
        return "PackageOccurrences(packageName=" + this.packageName + ", occurrences=" + this.occurrences + ")";
    }
}
