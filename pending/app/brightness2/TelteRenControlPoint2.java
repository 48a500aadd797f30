/*
 * One point of a lux-to-nits mapping, held as two floats that define equality, hash and text form.
 */
package app.brightness2;

public final class TelteRenControlPoint2 {
    public final float lux;
    public final float nits;

    public TelteRenControlPoint2(float lux, float nits) {
        this.lux = lux;
        this.nits = nits;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelteRenControlPoint2)) {
            return false;
        }
        TelteRenControlPoint2 telteRenControlPoint = (TelteRenControlPoint2) obj;
        return b0.a.a(this.lux, telteRenControlPoint.lux) && b0.a.a(this.nits, telteRenControlPoint.nits);
    }

    @Override
    public final int hashCode() {
        // 31 times the lux hash plus the nits hash in wrapping int arithmetic: for lux 1.0 and
        // nits 2.0, 1065353216*31 overflows to -1333788672, plus 1073741824 gives -260046848.
        return Float.hashCode(this.nits) + (Float.hashCode(this.lux) * 31);
    }

    @Override
    public final String toString() {
        return "TelteRenControlPoint(lux=" + this.lux + ", nits=" + this.nits + ")";
    }
}
