/*
 * Holds a FeatureType use case, a response code, nullable downloaded and total byte counts and an
 * error code. equals and hashCode both cover all five fields, so equal objects hash alike, and
 * toString prints each field by name.
 */
package app.install;

import app.models.config.FeatureType;
import functions.util.Utils;

public final class RalleDexResponse {
    public final int errorCode;
    /**
     * Boxed so either count can be null; hashCode treats a null count as 0.
     */
    public final Long bytesDownloaded;
    public final Long totalBytesToDownload;

    public final int response;

    public final FeatureType useCase;

    public RalleDexResponse(FeatureType useCase, int response, Long bytesDownloaded, Long totalBytesToDownload, int errorCode) {
        b0.a.g(useCase, "useCase");

        this.useCase = useCase;
        this.response = response;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RalleDexResponse)) {
            return false;
        }
        RalleDexResponse that = (RalleDexResponse) other;
        // useCase is compared by reference, not through equals.
        if (useCase != that.useCase) {
            return false;
        }
        if (response != that.response) {
            return false;
        }
        if (!b0.a.a(this.bytesDownloaded, that.bytesDownloaded)) {
            return false;
        }
        if (!b0.a.a(totalBytesToDownload, that.totalBytesToDownload)) {
            return false;
        }
        if (errorCode != that.errorCode) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // useCase must be non-null here, as its hashCode is called directly.
        int hashCombine = Utils.hashCombine(response, this.useCase.hashCode() * 31, 31);
        Long bytesDownloaded = this.bytesDownloaded;

        // Each later field is added to the running hash and multiplied by 31; for example, with a
        // combined value h, null bytesDownloaded, total 100L and errorCode 7, the result is
        // (h*31+100)*31+7.
        int hashCombineAccum = hashCombine + (bytesDownloaded == null ? 0 : bytesDownloaded.hashCode());

        int accum2 = hashCombineAccum * 31;

        Long totalBytesToDownload = this.totalBytesToDownload;

        int accum3 = (accum2 + (totalBytesToDownload != null ? totalBytesToDownload.hashCode() : 0)) * 31;

        return accum3 + Integer.hashCode(errorCode);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RalleDexResponse(");
        builder.append("useCase=");
        builder.append(useCase);
        builder.append(", response=");
        builder.append(response);
        builder.append(", bytesDownloaded=");
        builder.append(bytesDownloaded);
        builder.append(", totalBytesToDownload=");
        builder.append(totalBytesToDownload);
        builder.append(", errorCode=");
        return Utils.appendIntAndString(builder, errorCode, ")");
    }
}
