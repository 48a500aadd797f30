/*
 * One training sample pairing a measured lux with a nits value, with value semantics over both
 * floats.
 */
package app.brightness2;

public final class TelteRenTrainData {
    public final float lux;
    public final float nits;

    public TelteRenTrainData(float lux, float nits) {
        this.lux = lux;
        this.nits = nits;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenTrainData)) {
            return false;
        }
        TelteRenTrainData telteRenTrainData = (TelteRenTrainData) obj;
        return b0.a.a(this.lux, telteRenTrainData.lux) && b0.a.a(this.nits, telteRenTrainData.nits);
    }

    @Override
    public final int hashCode() {
        // Same 31-multiplier scheme as the other lux/nits types, so a sample and a control point
        // with equal floats hash alike even though this equals rejects any other type.
        return Float.hashCode(this.nits) + (Float.hashCode(this.lux) * 31);
    }

    @Override
    public final String toString() {
        return "TelteRenTrainData(lux=" + this.lux + ", nits=" + this.nits + ")";
    }
}
