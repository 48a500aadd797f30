/*
 * One training record: a timestamp, the package name, the day and period, and the calendar year,
 * month and date. equals, hashCode and toString all cover these seven fields.
 */
package talvilio;

import functions.util.Utils;

public final class TalviLioTrainingData2 {
    public final long timeStamp;
    public final String packageName;
    public final int day;
    public final int period;
    public final int year;
    public final int month;
    public final int date;

    public TalviLioTrainingData2(long timeStamp, String packageName, int day, int period, int year, int month, int date) {
        // A null package name throws here, before any field is assigned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.timeStamp = timeStamp;
        this.packageName = packageName;
        this.day = day;
        this.period = period;
        this.year = year;
        this.month = month;
        this.date = date;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioTrainingData2)) {
            return false;
        }
        TalviLioTrainingData2 talviLioTrainingData2 = (TalviLioTrainingData2) obj;
        // Fields are compared in declaration order, starting with the long timestamp, and the
        // first mismatch returns false.
        if (this.timeStamp != talviLioTrainingData2.timeStamp) {
            return false;
        }
        if (!java.util.Objects.equals(this.packageName, talviLioTrainingData2.packageName)) {
            return false;
        }
        if (this.day != talviLioTrainingData2.day) {
            return false;
        }
        if (this.period != talviLioTrainingData2.period) {
            return false;
        }
        if (this.year != talviLioTrainingData2.year) {
            return false;
        }
        if (this.month != talviLioTrainingData2.month) {
            return false;
        }
        if (this.date == talviLioTrainingData2.date) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the inside out. The timestamp hash times 31 seeds the step that
        // takes packageName. Day, period, year and month are then combined in turn, and the date
        // hash is added last, following the same field order as equals.
        return Integer.hashCode(this.date) + Utils.hashCombine(this.month, Utils.hashCombine(this.year, Utils.hashCombine(this.period, Utils.hashCombine(this.day, Utils.hashWithSeed(this.packageName, Long.hashCode(this.timeStamp) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "TalviLioTrainingData(timeStamp=" + this.timeStamp + ", packageName=" + this.packageName + ", day=" + this.day + ", period=" + this.period + ", year=" + this.year + ", month=" + this.month + ", date=" + this.date + ")";
    }
}
