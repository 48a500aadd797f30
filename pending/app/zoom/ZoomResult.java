/*
 * Pairs a frame list with an integer risk level; equals and hashCode use both fields, and toString
 * shows risk through a name lookup.
 */
package app.zoom;

import app.binding.BindingHelpers;
import backend.ProgressStateCode;
import functions.util.Utils;

import java.util.ArrayList;

/**
 * Result of `DalviVel`.
 */
public final class ZoomResult {
    /**
     * The auto-zoomed image frames.
     */
    public final ArrayList frames;

    /**
     * Risk level of `DalviVel`.
     */
    public final int risk;

    public ZoomResult(ArrayList arrayList, int risk) {
        Utils.checkEnumNotNull(risk, "risk");
        // The list is stored as given, so later changes to the caller's list show through here.
        this.frames = arrayList;
        this.risk = risk;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZoomResult)) {
            return false;
        }
        ZoomResult that = (ZoomResult) other;
        if (!b0.a.a(frames, that.frames)) {
            return false;
        }
        if (risk != that.risk) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // frames must be non-null because its hashCode is called directly; ArrayList hashing
        // depends on element order.
        return ProgressStateCode.hash(risk) + (frames.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DalviVelResult(frames=");
        sb.append(frames);
        sb.append(", risk=");
        // risk is printed as the name BindingHelpers.qualityName returns, not as the raw integer.
        sb.append(BindingHelpers.qualityName(risk));
        sb.append(")");
        return sb.toString();
    }
}
