/*
 * Immutable input for content filtering: non-null text plus an int chunk size, both used for
 * equality and hashing.
 */
package app.contentfilter;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class ContentFilterParams2 {
    public final String content;
    public final int chunkSize;

    public ContentFilterParams2(String content, int chunkSize) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.chunkSize = chunkSize;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentFilterParams2)) {
            return false;
        }
        ContentFilterParams2 contentFilterParams2 = (ContentFilterParams2) obj;
        return Objects.equals(this.content, contentFilterParams2.content) && this.chunkSize == contentFilterParams2.chunkSize;
    }

    public final int hashCode() {
        // Content hash times 31 plus the chunk size. For example, chunkSize 4 adds 4, because
        // Integer.hashCode returns the value itself.
        return Integer.hashCode(this.chunkSize) + (this.content.hashCode() * 31);
    }

    public final String toString() {
        // The printed class name leaves out the trailing 2, so log output will not match the class
        // name exactly.
        return "ContentFilterParams(content=" + this.content + ", chunkSize=" + this.chunkSize + ")";
    }
}
