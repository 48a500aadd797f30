/*
 * Value type pairing a lux reading with a nits value; equality, hashing and text form are all
 * built from these two floats.
 */
package app.brightness2;

public final class TelteRenConfigData2 {
    public final float lux;
    public final float nits;

    public TelteRenConfigData2(float lux, float nits) {
        this.lux = lux;
        this.nits = nits;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenConfigData2)) {
            return false;
        }
        TelteRenConfigData2 telteRenConfigData = (TelteRenConfigData2) obj;
        return b0.a.a(this.lux, telteRenConfigData.lux) && b0.a.a(this.nits, telteRenConfigData.nits);
    }

    @Override
    public final int hashCode() {
        // Lux hash times 31 plus nits hash: lux 0.0 and nits 0.0 give 0, while -0.0 hashes to the
        // bits 0x80000000, so signed zeros hash differently.
        return Float.hashCode(this.nits) + (Float.hashCode(this.lux) * 31);
    }

    @Override
    public final String toString() {
        return "TelteRenConfigData(lux=" + this.lux + ", nits=" + this.nits + ")";
    }
}
