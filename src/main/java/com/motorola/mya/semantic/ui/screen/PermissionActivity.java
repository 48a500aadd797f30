package com.motorola.mya.semantic.ui.screen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.semantic.utils.PermissionUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {
    private static final String TAG = PermissionActivity.class.getSimpleName();

    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int REQUESTCODE_PERMISSION = 1001;

    /**
     * A null array counts as all granted, and so does an empty one since the loop never runs;
     * onRequestPermissionsResult rules out both before calling this.
     */
    private boolean isAllGranted(String[] permissions, int[] grantResults) {
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // True when fine location was granted while background location was denied.
    private boolean isOnlyAllowForApp(String[] permissions, int[] grantResults) {
        // Both flags latch, so the result turns true once a granted fine location and a denied
        // background location have both been seen, in either order; for example, [BACKGROUND
        // denied, FINE granted] gives true on the second pass.
        boolean allowFore = false;
        boolean allowBackground = true;
        boolean allowResult = false;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allowBackground = false;
            }
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allowFore = true;
            }
            if (allowFore && !allowBackground) {
                allowResult = true;
            }
        }
        LogUtil.i(TAG, "isOnlyAllowForApp enter result is " + allowResult);
        return allowResult;
    }

    private boolean isPermissionRequired(String service) {
        List<String> permissionList = Arrays.asList(PermissionUtil.getLocationPermissionList());

        return permissionList.contains(service);
    }

    private void requestPermissions() {
        List<String> permissionsRequired = new ArrayList<>();
        List<String> locationPermissions =
                Arrays.asList(PermissionUtil.getLocationPermissionList());

        boolean allGranted = false;

        // The flag is set when any location permission is still ungranted, so the request is made
        // only then. Otherwise nothing is requested and the all-granted result is sent at once.
        for (String permission : locationPermissions) {
            if (PermissionChecker.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                allGranted = true;
            }
        }

        // Requests the whole location list, not only the missing entries, so the result arrays
        // cover every location permission.
        if (allGranted) {
            String[] permissions = locationPermissions
                    .toArray(new String[permissionsRequired.size()]);
            ActivityCompat.requestPermissions(this,
                    permissions, REQUESTCODE_PERMISSION);
        } else {
            // Uses the same action and extra as onRequestPermissionsResult, so the receiver sees
            // one format whether or not a prompt was shown.
            Intent intent = new Intent("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD");
            intent.putExtra("extra_query_result", 1001);
            sendResult(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.maya_activity_permission);

        requestPermissions();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE_PERMISSION) {
            Intent intent = new Intent("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD");
            // An empty result array, which Android delivers when the request is interrupted, falls
            // through: both checks below find nothing, and the code becomes 1002.
            if (permissions != null && permissions.length > 0
                    && isAllGranted(permissions, grantResults)) {
                intent.putExtra("extra_query_result", 1001);
            } else {
                boolean found = isOnlyAllowForApp(permissions, grantResults);
                if (found) {
                    intent.putExtra("extra_query_result", 1004);
                } else {
                    boolean permissionNeverAsk = false;
                    // shouldShowRequestPermissionRationale is false after a "don't ask again"
                    // denial. Any denied permission returning false makes the whole result 1003.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !shouldShowRequestPermissionRationale(permissions[i])) {
                            permissionNeverAsk = true;
                            break;
                        }
                    }
                    intent.putExtra("extra_query_result",
                            permissionNeverAsk ? 1003 : 1002);
                }
            }
            sendResult(intent);
        }
    }

    private void sendResult(Intent intent) {
        // Tags the reply as permission type 1, limits delivery to the aiservices package and
        // requires receivers to hold the context-engine permission; the activity then finishes,
        // since nothing else runs after a reply.
        intent.putExtra("permission_type", 1);
        intent.setPackage("com.motorola.aiservices");
        sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
        finishAndRemoveTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground ends the activity and its task, so no stale instance is resumed
        // later.
        finishAndRemoveTask();
    }
}
