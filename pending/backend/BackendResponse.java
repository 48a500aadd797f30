/*
 * Immutable value pairing a status code with a wait in milliseconds. ProgressStateCode compares,
 * hashes and names the int status.
 */
package backend;

public final class BackendResponse {

    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // Zero stands for a missing status, so construction rejects it.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendResponse) {
            BackendResponse backendResponse = (BackendResponse) o;
            if (ProgressStateCode.isEqual(this.status, backendResponse.status) && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The long wait is folded into an int by XORing its high and low halves, then mixed with
        // the status hash using the 1000003 multiplier. For example, a wait of 1 contributes 1.
        long wait = this.nextRequestWaitMillis;
        return (1000003 * (ProgressStateCode.hashOf(this.status) ^ 1000003)) ^ ((int) (wait ^ (wait >>> 32)));
    }

    @Override
    public final String toString() {
        return "BackendResponse{status=" + ProgressStateCode.nameOf(this.status) + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
