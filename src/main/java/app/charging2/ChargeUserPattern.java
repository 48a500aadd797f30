/*
 * Value holder for one charging habit: a plug-in window, a plug-out window and a weight, with
 * equality and hashing over all five fields.
 */
package app.charging2;

public final class ChargeUserPattern {

    public final int plugInStart;
    public final int plugInEnd;
    public final int plugOutStart;
    public final int plugOutEnd;
    public final double weight;

    public ChargeUserPattern(int plugInStart, int plugInEnd, int plugOutStart, int plugOutEnd, double weight) {
        this.plugInStart = plugInStart;
        this.plugInEnd = plugInEnd;
        this.plugOutStart = plugOutStart;
        this.plugOutEnd = plugOutEnd;
        this.weight = weight;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargeUserPattern)) {
            return false;
        }
        ChargeUserPattern chargeUserPattern = (ChargeUserPattern) obj;
        if (this.plugInStart != chargeUserPattern.plugInStart) {
            return false;
        }
        if (this.plugInEnd != chargeUserPattern.plugInEnd) {
            return false;
        }
        if (this.plugOutStart != chargeUserPattern.plugOutStart) {
            return false;
        }
        if (this.plugOutEnd != chargeUserPattern.plugOutEnd) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 distinct, unlike ==.
        if (Double.compare(this.weight, chargeUserPattern.weight) == 0) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The four ints are folded with factor 31 and the weight hash is added last; for 1, 2, 3,
        // 4 and weight 0.0 this gives ((((1*31+2)*31+3)*31)+4)*31 = 986110, and
        // Double.hashCode(0.0) adds 0.
        return Double.hashCode(this.weight) + ((((Integer.hashCode(this.plugInStart) * 31 + Integer.hashCode(this.plugInEnd)) * 31 + Integer.hashCode(this.plugOutStart)) * 31) + Integer.hashCode(this.plugOutEnd)) * 31;
    }

    public final String toString() {
        return "BatteryChargeUserPattern(plugInStart=" + this.plugInStart + ", plugInEnd=" + this.plugInEnd + ", plugOutStart=" + this.plugOutStart + ", plugOutEnd=" + this.plugOutEnd + ", weight=" + this.weight + ")";
    }
}
