/*
 * Room shared statement that deletes appusage rows whose timeStamp is strictly below its single
 * bound parameter.
 */
package app.usage;

import androidx.room.SharedSQLiteStatement;

import com.motorola.aiservices.database.talvilio.AppDatabase;

public final class DeleteOldUsageStatement extends SharedSQLiteStatement {
  public DeleteOldUsageStatement(AppDatabase appDatabase) {
    super(appDatabase);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM appusage WHERE timeStamp < ?";
  }
}
