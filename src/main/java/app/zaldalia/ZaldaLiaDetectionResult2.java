package app.zaldalia;

import java.util.List;

public final class ZaldaLiaDetectionResult2 {
    public final List faces;

    public ZaldaLiaDetectionResult2(List list) {
        this.faces = list;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZaldaLiaDetectionResult2)) {
            return false;
        }
        ZaldaLiaDetectionResult2 zaldaLiaDetectionResultL = (ZaldaLiaDetectionResult2) other;
        return java.util.Objects.equals(this.faces, zaldaLiaDetectionResultL.faces);
    }

    @Override
    public int hashCode() {
        // Unlike ZaldaLia2, this has no null guard, so a result built with a null list throws
        // NullPointerException here.
        return this.faces.hashCode();
    }

    @Override
    public String toString() {
        return "ZaldaLiaDetectionResult(faces=" + this.faces + ')';
    }
}
