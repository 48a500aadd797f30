package com.motorola.mya.engine.service;

import android.content.Context;

import com.motorola.mya.semantic.api.SemanticApi;

import java.util.ArrayList;

/**
 * Utility class used to check whether all the passed permissions have been granted by user.
 */
public class PermissionChecker {
    /**
     * Checks the passed permissions through the location API.
     * @return An array with the result for each passed permission,
     * or null when no permissions are passed.
     */
    public static int[] checkPermissions(Context context, ArrayList<String> permissions) {
        int[] grantResults = null;
        // Null or empty input returns null without calling the location API.
        if (permissions != null && !permissions.isEmpty()) {
            int permissionsSize = permissions.size();
            // The location API takes a String[], so the list is copied in order. Result i belongs
            // to permissions.get(i).
            String[] permissionsRequested = new String[permissionsSize];
            for (int count = 0; count < permissionsSize; count++) {
                permissionsRequested[count] = permissions.get(count);
            }
            grantResults = SemanticApi.getLocationApi(context).hasPermissionsGranted(
                permissionsRequested);
        }
        return grantResults;
    }

    public static ArrayList<String> getPermissionsNotGranted(Context context,
            ArrayList<String> permissions) {
        // Never returns null: no permissions, a null result or nothing denied all give an empty
        // list.
        ArrayList<String> notGranted = new ArrayList<>();
        if (permissions != null && !permissions.isEmpty()){
            int[] grantResults = checkPermissions(context, permissions);
            if (grantResults != null) {
                for (int index = 0; index < grantResults.length; index++){
                    // A result of 0 marks the permission as not granted
                    if (grantResults[index] == 0){
                        String permNotGranted = permissions.get(index);
                        // Null entries and duplicates are dropped. For example, [A, B, A] with
                        // results [0, 1, 0] gives [A].
                        if (permNotGranted != null && !notGranted.contains(permNotGranted)){
                            notGranted.add(permNotGranted);
                        }
                    }
                }
            }
        }
        return notGranted;
    }
}
