/*
 * Room access interface for ContextStore: insert-or-replace a row, look up the id for a context
 * string or the string for an id, and delete by context string.
 */
package com.motorola.mya.engine.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ContextStoreDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addContext(ContextStore context);

    @Query("SELECT _id FROM contextstore WHERE context_id = :context_id")
    int getId(String context_id);

    @Query("SELECT context_id FROM contextstore WHERE _id = :id")
    String getContextForId(int id);

    @Query("DELETE FROM ContextStore WHERE context_id = :contextId")
    void removeContext(String contextId);
}
