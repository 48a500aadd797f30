/*
 * Immutable value pairing a package name with a float occurrence count; equality and hashing both
 * use the two fields, so equal instances hash alike.
 */
package app.usage;

import runtime.Intrinsics;

public final class PackageOccurrences2 {
  public final float occurrences;
  public final String packageName;

  public PackageOccurrences2(String packageName, float occurrences) {
    // Only the name is null-checked; any float count, including zero or negative, is accepted.
    Intrinsics.checkNotNullParameter(packageName, "packageName");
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
    PackageOccurrences2 other = (PackageOccurrences2) obj;
    if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
      return false;
    }
    return Intrinsics.areEqual(this.occurrences, other.occurrences);
  }

  @Override
  public final int hashCode() {
    // Example: the name hash times 31 plus Float.hashCode of the count, so the same name with
    // counts 1.0 and 2.0 usually hashes apart.
    return Float.hashCode(this.occurrences) + (this.packageName.hashCode() * 31);
  }

  @Override
  public final String toString() {
    return "PackageOccurrences(packageName=" + this.packageName + ", occurrences=" + this.occurrences + ")";
  }
}
