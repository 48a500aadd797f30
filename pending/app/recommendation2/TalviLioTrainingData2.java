/*
 * Immutable training record of a timestamp, a non-null package name and five ints (day, period,
 * year, month, date). Equality covers all seven fields, and the hash is chained through them in
 * declaration order.
 */
package app.recommendation2;

import checks.Intrinsics;
import functions.util.Utils;

public final class TalviLioTrainingData2 {
    public final long timeStamp;
    public final String packageName;
    public final int day;
    public final int period;
    public final int year;
    public final int month;
    public final int date;

    public TalviLioTrainingData2(long j, String packageName, int i, int i2, int i3, int i4, int i5) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.timeStamp = j;
        this.packageName = packageName;
        this.day = i;
        this.period = i2;
        this.year = i3;
        this.month = i4;
        this.date = i5;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalviLioTrainingData2)) {
            return false;
        }
        TalviLioTrainingData2 talviLioTrainingData2 = (TalviLioTrainingData2) obj;
        // Comparison stops at the first differing field, doing the cheap timestamp check before
        // the string comparison.
        if (this.timeStamp != talviLioTrainingData2.timeStamp || !Intrinsics.areEqual(this.packageName, talviLioTrainingData2.packageName) || this.day != talviLioTrainingData2.day || this.period != talviLioTrainingData2.period || this.year != talviLioTrainingData2.year || this.month != talviLioTrainingData2.month || this.date != talviLioTrainingData2.date) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from Long.hashCode(timeStamp) * 31 (a timeStamp of 5 gives 155), folds in
        // packageName with Utils.hashWithSeed, then day, period, year and month with
        // Utils.hashCombine, and finally adds Integer.hashCode(date), which is date itself.
        return Integer.hashCode(this.date) + Utils.hashCombine(this.month, Utils.hashCombine(this.year, Utils.hashCombine(this.period, Utils.hashCombine(this.day, Utils.hashWithSeed(this.packageName, Long.hashCode(this.timeStamp) * 31, 31), 31), 31), 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed class name drops the trailing 2.
        return "TalviLioTrainingData(timeStamp=" + this.timeStamp + ", packageName=" + this.packageName + ", day=" + this.day + ", period=" + this.period + ", year=" + this.year + ", month=" + this.month + ", date=" + this.date + ")";
    }
}
