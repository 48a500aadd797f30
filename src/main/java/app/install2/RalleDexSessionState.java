/*
 * Immutable snapshot of a session with a status code, bytes downloaded, total bytes and an error
 * code. status is passed to Utils.requireNonZero before being stored. Equality compares all four
 * fields. The hash starts from ProgressStateCode.ordinal(status) and folds in the other three with
 * factor 31. toString shows status through p2_2.installStatusName.
 */
package app.install2;

import backend.ProgressStateCode;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

import functions.util.Utils;

public final class RalleDexSessionState {

    public final int status;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int errorCode;

    public RalleDexSessionState(
            final int status,
            final long downloaded,
            final long total,
            final int errorCode
    ) {
        Utils.requireNonZero(status, "status");
        this.status = status;
        // Neither byte count is checked for sign or against the other.
        this.bytesDownloaded = downloaded;
        this.totalBytesToDownload = total;
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof RalleDexSessionState)) return false;
        RalleDexSessionState other = (RalleDexSessionState) o;
        if (this.status != other.status) return false;
        if (this.bytesDownloaded != other.bytesDownloaded) return false;
        if (this.totalBytesToDownload != other.totalBytesToDownload) return false;
        return this.errorCode == other.errorCode;
    }

    @Override
    public int hashCode() {
        // For ordinal 1, 10 bytes downloaded, 20 total and error 0, the result is
        // ((1*31+10)*31+20)*31+0 = 40021.
        int result = ProgressStateCode.ordinal(this.status);
        result = 31 * result + Long.hashCode(this.bytesDownloaded);
        result = 31 * result + Long.hashCode(this.totalBytesToDownload);
        result = 31 * result + Integer.hashCode(this.errorCode);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RalleDexSessionState(status=");
        sb.append(p2_2.installStatusName(this.status));
        sb.append(", bytesDownloaded=");
        sb.append(this.bytesDownloaded);
        sb.append(", totalBytesToDownload=");
        sb.append(this.totalBytesToDownload);
        sb.append(", errorCode=");
        return Utils.appendIntAndBuild(sb, this.errorCode, ")");
    }
}
