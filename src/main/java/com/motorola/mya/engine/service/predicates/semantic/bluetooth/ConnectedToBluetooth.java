/*
 * Predicate for a Bluetooth connection that adds only a permission requirement to its base class.
 */
package com.motorola.mya.engine.service.predicates.semantic.bluetooth;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

import java.util.ArrayList;

public class ConnectedToBluetooth extends SemanticPredicate {
    public ConnectedToBluetooth(String id, PredicateMgrCallback callback) {
        super(id, callback);
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        // A fresh single-entry list is built on each call, and the context argument is not used.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.BLUETOOTH_CONNECT");
        return permissions;
    }
}
