package com.motorola.mya.engine.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ContextStore {
    /**
     * The constructor leaves this at 0, and the insert binds 0 as NULL so SQLite assigns the next
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @NonNull
    @ColumnInfo(name = "context_id")
    private String contextId;

    public ContextStore(@NonNull String contextId) {
        this.contextId = contextId;
    }

    public int getId() {
        return _id;
    }

    public void setId(int id) {
        this._id = id;
    }

    @NonNull
    public String getContextId() {
        return contextId;
    }

    public void setContextId(@NonNull String contextId) {
        this.contextId = contextId;
    }
}
