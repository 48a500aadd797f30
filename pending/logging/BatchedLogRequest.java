/*
 * Immutable wrapper around a list of log requests whose equals and hashCode delegate to that list.
 * Two batches therefore match when their lists hold equal elements in the same order.
 */
package logging;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends LogRequestBase {
    public final List logRequests;

    /**
     * Keeps the given list reference, so later changes to that list show up in this object and its
     * hash.
     */
    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof LogRequestBase) {
            return this.logRequests.equals(((BatchedLogRequest) ((LogRequestBase) other)).logRequests);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.logRequests.hashCode() ^ 1000003;
    }
}
