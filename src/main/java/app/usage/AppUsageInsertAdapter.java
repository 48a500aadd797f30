/*
 * Room insertion adapter that writes an AppUsageEntity into AppUsage; bind fills the seven
 * placeholders in the column order given by createQuery.
 */
package app.usage;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.motorola.aiservices.database.talvilio.AppDatabase;

public final class AppUsageInsertAdapter extends EntityInsertionAdapter {
    public AppUsageInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AppUsageEntity appUsageEntity = (AppUsageEntity) obj;
        supportSQLiteStatement.bindLong(1, appUsageEntity.timeStamp);
        String packageName = appUsageEntity.packageName;
        // A null name is bound as SQL NULL rather than as a string.
        if (packageName == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, packageName);
        }
        // The int fields are widened to long, because integers are bound through bindLong.
        supportSQLiteStatement.bindLong(3, (long) appUsageEntity.day);
        supportSQLiteStatement.bindLong(4, (long) appUsageEntity.period);
        supportSQLiteStatement.bindLong(5, (long) appUsageEntity.year);
        supportSQLiteStatement.bindLong(6, (long) appUsageEntity.month);
        supportSQLiteStatement.bindLong(7, (long) appUsageEntity.date);
    }

    @Override
    public final String createQuery() {
        // With OR IGNORE, inserting a timeStamp that already exists leaves the stored row as it is
        // and raises no error.
        return "INSERT OR IGNORE INTO `AppUsage` (`timeStamp`,`package`,`day`,`period`,`year`,`month`,`date`) VALUES (?,?,?,?,?,?,?)";
    }
}
