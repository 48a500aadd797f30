/*
 * Immutable result pairing the directory that holds generated frames with a risk level. It is
 * compared field by field.
 */
package ai.zoom2;

public final class DalviVelResult {
    public final String framesDir;
    public final RiskLevel risk;

    public DalviVelResult(String str, RiskLevel riskLevel) {
        b0.a.g(str, "framesDir");
        b0.a.g(riskLevel, "risk");
        this.framesDir = str;
        this.risk = riskLevel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DalviVelResult)) {
            return false;
        }
        DalviVelResult dalviVelResult = (DalviVelResult) obj;
        if (!b0.a.a(this.framesDir, dalviVelResult.framesDir)) {
            return false;
        }
        if (this.risk != dalviVelResult.risk) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier mix: a framesDir hash of 2 and a risk hash of 5 give 2*31+5
        // = 67. Enum hashes are identity-based, so the value can differ between runs.
        return this.risk.hashCode() + (this.framesDir.hashCode() * 31);
    }

    public String toString() {
        return "DalviVelResult(framesDir=" + this.framesDir + ", risk=" + this.risk + ")";
    }
}
