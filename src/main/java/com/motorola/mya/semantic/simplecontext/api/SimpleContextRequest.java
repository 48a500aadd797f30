/*
 * Holds one client request: the type, the task to complete, a random UUID string used as its id on
 * the service side, a sent flag, an optional PendingIntent for transition delivery, and the last
 * state delivered to it.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.app.PendingIntent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

class SimpleContextRequest {
    final RequestType requestType;
    final TaskCompletionSource taskCompletionSource;
    final String id;
    boolean sentToService;
    PendingIntent pendingIntent;
    CurrentState latestCurrentState;

    public SimpleContextRequest(RequestType type, TaskCompletionSource taskCompletionSource) {
        // Snapshot requests use this constructor and so carry a null PendingIntent.
        this(type, taskCompletionSource, null);
    }

    public SimpleContextRequest(RequestType requestType, TaskCompletionSource taskCompletionSource,
                                @Nullable PendingIntent pendingIntent) {
        this.taskCompletionSource = taskCompletionSource;
        this.requestType = requestType;
        this.id = UUID.randomUUID().toString();
        this.sentToService = false;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public String toString() {
        return "[requestType: " + requestType.getType() + "," +
                "id= " + id + "," +
                "sentToService= " + sentToService + ", " +
                "taskCompletionSource= " + taskCompletionSource + ", " +
                "pendingIntent= " + pendingIntent + "]";
    }

    public boolean trySetCurrentState(@NonNull CurrentState currentState) {
        // The first state always passes. After that, a state with the same probability and
        // sequence number as the stored one returns false and is not stored. A change in either
        // value stores the new state and returns true.
        if (latestCurrentState == null
                || latestCurrentState.getProbability() != currentState.getProbability()
                || latestCurrentState.getSeqNumber() != currentState.getSeqNumber()) {
            latestCurrentState = currentState;
            return true;
        }
        return false;
    }
}
