/*
 * Immutable record of one AppUsage row: a timestamp key, a package name and five integer calendar
 * fields. Its equality, hash and text form each cover all seven fields. The insert and delete
 * adapters read its fields directly.
 */
package app.usage;

import functions.util.Utils;

public final class AppUsageEntity {
    public final int date;
    public final int day;
    public final int month;
    public final String packageName;
    public final int period;
    public final long timeStamp;
    public final int year;

    public AppUsageEntity(long timeStamp, String packageName, int day, int period, int year, int month, int date) {
        // Rejects a null package name, in line with the NOT NULL package column.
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
        if (!(obj instanceof AppUsageEntity)) {
            return false;
        }
        AppUsageEntity appUsageEntity = (AppUsageEntity) obj;
        // The fields are compared in declaration order, starting with timeStamp; the first
        // difference returns false.
        if (this.timeStamp != appUsageEntity.timeStamp) {
            return false;
        }
        if (!java.util.Objects.equals(this.packageName, appUsageEntity.packageName)) {
            return false;
        }
        if (this.day != appUsageEntity.day) {
            return false;
        }
        if (this.period != appUsageEntity.period) {
            return false;
        }
        if (this.year != appUsageEntity.year) {
            return false;
        }
        return this.month == appUsageEntity.month && this.date == appUsageEntity.date;
    }

    @Override
    public final int hashCode() {
        // Builds the hash in declaration order: the timeStamp hash times 31 seeds the package name
        // hash. Day, period, year and month are then folded in with hashCombine at factor 31, and
        // the date hash is added last. Equal entities thus hash alike.
        return Integer.hashCode(this.date) + Utils.hashCombine(this.month, Utils.hashCombine(this.year, Utils.hashCombine(this.period, Utils.hashCombine(this.day, Utils.hashWithSeed(this.packageName, Long.hashCode(this.timeStamp) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The text form is labelled AppUsage, the table name, rather than the class name.
        return "AppUsage(timeStamp=" + this.timeStamp + ", packageName=" + this.packageName + ", day=" + this.day
                + ", period=" + this.period + ", year=" + this.year + ", month=" + this.month + ", date=" + this.date
                + ")";
    }
}
