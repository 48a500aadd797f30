/*
 * Mutable record of one charging session, holding start and end timestamps, start and end times,
 * and the battery levels at both ends, with equality and hashing over all six fields. The fields
 * can be reassigned, so changing one after the object is stored in a hash-based collection changes
 * its hash.
 */
package app.charging2;

public final class ChargingData2 {

    public long startTs;
    public long endTs;
    public int startTime;
    public int endTime;
    public int startBatteryLevel;
    public int endBatteryLevel;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargingData2)) {
            return false;
        }
        ChargingData2 chargingData2 = (ChargingData2) obj;
        if (this.startTs != chargingData2.startTs) {
            return false;
        }
        if (this.endTs != chargingData2.endTs) {
            return false;
        }
        if (this.startTime != chargingData2.startTime) {
            return false;
        }
        if (this.endTime != chargingData2.endTime) {
            return false;
        }
        if (this.startBatteryLevel != chargingData2.startBatteryLevel) {
            return false;
        }
        if (this.endBatteryLevel != chargingData2.endBatteryLevel) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each field before the last is folded with factor 31 and endBatteryLevel is added
        // unmultiplied; with all fields 0 except startBatteryLevel 1 and endBatteryLevel 2 the
        // result is 1*31+2 = 33. Long.hashCode XORs a long's high and low 32 bits.
        return Integer.hashCode(this.endBatteryLevel) + ((((Long.hashCode(this.startTs) * 31 + Long.hashCode(this.endTs)) * 31 + Integer.hashCode(this.startTime)) * 31 + Integer.hashCode(this.endTime)) * 31 + Integer.hashCode(this.startBatteryLevel)) * 31;
    }

    public final String toString() {
        return "ChargingData(startTs=" + this.startTs + ", endTs=" + this.endTs + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", startBatteryLevel=" + this.startBatteryLevel + ", endBatteryLevel=" + this.endBatteryLevel + ")";
    }
}
