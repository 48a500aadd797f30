package com.motorola.mya.engine.service.predicates.semantic.notification;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.SettingsPermissionListener;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Base for the notification predicates. It requires the notification-listener binding permission
 * and, when that permission is revoked, records a permission-disabled error in its predicate data,
 * which getErrorStatus reads back.
 */
public class NotificationPredicate extends SemanticPredicate implements SettingsPermissionListener {
    public static final String EXTRA_PREDICATE_ERROR = "error";

    public NotificationPredicate(String name, PredicateMgrCallback callback) {
        super(name, callback);
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        return new ArrayList<String>(Collections.singletonList(android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE));
    }

    @Override
    public void onSettingsPermissionChange(boolean isGranted, String permission) {
       // Changes to other permissions are ignored, and a grant writes no data here.
       if (permission.compareTo(android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE) == 0) {
           if (!isGranted) {
               Bundle bundle = new Bundle();
               bundle.putInt(EXTRA_PREDICATE_ERROR, CEConstants.ERROR_PERMISSION_DISABLED);
               setPredicateData(bundle);
           }
       }
    }

    /**
     * Returns 0 when there is no data or no error key; otherwise it returns the stored code, such
     * as CEConstants.ERROR_PERMISSION_DISABLED.
     */
    public int getErrorStatus() {
        int error = 0;
        BaseBundle extras = getPredicateData();
        if (extras != null) {
            error = extras.getInt(EXTRA_PREDICATE_ERROR, 0);
        }
        return error;
    }
}
