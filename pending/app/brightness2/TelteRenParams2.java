/*
 * Carries a single lux value as input, with equality, hashing and text built on it.
 */
package app.brightness2;

public final class TelteRenParams2 {
    public final float lux;

    public TelteRenParams2(float lux) {
        this.lux = lux;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenParams2)) {
            return false;
        }
        return b0.a.a(this.lux, ((TelteRenParams2) obj).lux);
    }

    @Override
    public final int hashCode() {
        // The hash is the float's raw bit pattern, so 1.0 hashes to 1065353216.
        return Float.hashCode(this.lux);
    }

    @Override
    public final String toString() {
        return "TelteRenParams(lux=" + this.lux + ")";
    }
}
