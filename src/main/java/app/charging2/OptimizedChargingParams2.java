/*
 * Immutable wrapper around one charger plug-in timestamp, compared and hashed by that value.
 */
package app.charging2;

public final class OptimizedChargingParams2 {

    public final long chargerPluginTs;

    public OptimizedChargingParams2(long chargerPluginTs) {
        this.chargerPluginTs = chargerPluginTs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptimizedChargingParams2)) {
            return false;
        }
        if (this.chargerPluginTs == ((OptimizedChargingParams2) obj).chargerPluginTs) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so 1L << 32 and 1L both hash to 1.
        return Long.hashCode(this.chargerPluginTs);
    }

    public final String toString() {
        return "OptimizedChargingParams(chargerPluginTs=" + this.chargerPluginTs + ")";
    }
}
