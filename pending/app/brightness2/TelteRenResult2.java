/*
 * Carries a single nits value as output; equality, hashing and text form depend only on it.
 */
package app.brightness2;

public final class TelteRenResult2 {
    public final float nits;

    public TelteRenResult2(float nits) {
        this.nits = nits;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenResult2)) {
            return false;
        }
        return b0.a.a(this.nits, ((TelteRenResult2) obj).nits);
    }

    @Override
    public final int hashCode() {
        // Uses the float's bits, so all NaN values share one hash while 0.0 and -0.0 do not.
        return Float.hashCode(this.nits);
    }

    @Override
    public final String toString() {
        return "TelteRenResult(nits=" + this.nits + ")";
    }
}
