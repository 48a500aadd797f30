package com.motorola.mya.engine.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One subscriber of a context: the ContextStore row id and the subscriber key (a package, or
 * "package:clientId").
 */
@Entity
public class PackageStore {
    /**
     * Left at 0 by the constructor; on insert the 0 is turned into NULL, so SQLite assigns the
     * next row id.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @ColumnInfo(name = "context_id")
    private int contextId;
    @NonNull
    @ColumnInfo(name = "subscriber_package")
    private String subscriberPackage;

    public PackageStore(int contextId, @NonNull String subscriberPackage) {
        this.contextId = contextId;
        this.subscriberPackage = subscriberPackage;
    }

    public int getId() {
        return _id;
    }

    public void setId(int id) {
        this._id = id;
    }

    public int getContextId() {
        return contextId;
    }

    @NonNull
    public String getSubscriberPackage() {
        return subscriberPackage;
    }
}
