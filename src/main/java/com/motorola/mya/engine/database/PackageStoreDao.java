/*
 * Room queries over the subscription rows: by context id for the subscriber keys or whether any
 * exist, and by subscriber key for the context ids.
 */
package com.motorola.mya.engine.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PackageStoreDao {
    /**
     * REPLACE acts only on a clash of _id; the entity declares no unique index on context and key,
     * so adding the same pair twice with id 0 keeps two rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addPackage(PackageStore packageStore);

    @Query("SELECT subscriber_package FROM packagestore WHERE context_id = :context_id")
    List<String> getPackage(int context_id);

    @Query("DELETE FROM PackageStore WHERE context_id = :context_id AND subscriber_package = :subscriber_package")
    void removePackage(int context_id, String subscriber_package);

    @Query("SELECT COUNT(*) > 0 FROM packagestore WHERE context_id = :context_id")
    boolean isContextSubscribed(int context_id);

    /** Contexts subscribed by the package under a client id ("package:clientId"). */
    @Query("SELECT context_id FROM packagestore WHERE subscriber_package LIKE :subscriber_package || ':%'")
    List<Integer> getContextIdByPatternMatch(String subscriber_package);

    /**
     * Matches only keys equal to the package, so keys carrying a client id suffix are left to the
     * pattern query.
     */
    @Query("SELECT context_id FROM packagestore WHERE subscriber_package = :subscriber_package")
    List<Integer> getContextIdByExactMach(String subscriber_package);
}
