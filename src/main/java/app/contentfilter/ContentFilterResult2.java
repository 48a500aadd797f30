/*
 * Holds a single non-null ContentType verdict. Equality compares the enum constants by identity,
 * and hashing uses the constant's own hash.
 */
package app.contentfilter;

import kotlin.jvm.internal.Intrinsics;

public final class ContentFilterResult2 {
    public final ContentType contentType;

    public ContentFilterResult2(ContentType contentType) {
        // ContentFilterRunner builds one with UNKNOWN when it has no engine result, so the verdict
        // is never null.
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.contentType = contentType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentFilterResult2)) {
            return false;
        }
        return this.contentType == ((ContentFilterResult2) obj).contentType;
    }

    public final int hashCode() {
        return this.contentType.hashCode();
    }

    public final String toString() {
        // The printed name leaves out the trailing 2.
        return "ContentFilterResult(contentType=" + this.contentType + ")";
    }
}
