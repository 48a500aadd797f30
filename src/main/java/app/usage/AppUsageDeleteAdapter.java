/*
 * Room deletion adapter that removes an AppUsage row matching the entity's timeStamp, which is the
 * table's primary key.
 */
package app.usage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.motorola.aiservices.database.talvilio.AppDatabase;

public final class AppUsageDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public AppUsageDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only timeStamp fills the single placeholder, so the entity's other fields play no part
        // in which row is deleted.
        supportSQLiteStatement.bindLong(1, ((AppUsageEntity) obj).timeStamp);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `AppUsage` WHERE `timeStamp` = ?";
    }
}
