/*
 * Value object that pairs a package name with a float occurrence score, with equality and hashing
 * over both fields.
 */
package talvilio;

public final class PackageOccurrences2 {
    public final String packageName;
    public final float occurrences;

    public PackageOccurrences2(String packageName, float occurrences) {
        // A null name throws here, which lets hashCode call packageName.hashCode with no null
        // check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.occurrences = occurrences;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageOccurrences2)) {
            return false;
        }
        PackageOccurrences2 packageOccurrences = (PackageOccurrences2) obj;
        if (!java.util.Objects.equals(this.packageName, packageOccurrences.packageName)) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which agrees with Float.hashCode.
        if (Float.compare(this.occurrences, packageOccurrences.occurrences) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the name hash plus the float hash, over the same two fields that
        // equals checks.
        return Float.hashCode(this.occurrences) + (this.packageName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PackageOccurrences(packageName=" + this.packageName + ", occurrences=" + this.occurrences + ")";
    }
}
