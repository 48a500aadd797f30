/*
 * Handles three kinds of permission request, chosen by intent extras in onCreate. A special
 * setting (notification listener, usage stats or auto-revoke) is reached through a bottom dialog
 * that opens the matching settings screen. Background location is explained in a dialog before the
 * runtime prompt, and a plain list of runtime permissions is requested at once. Runtime results
 * are stored per requested entry in mResult as 1001 granted, 1002 denied or 1003 denied without
 * further prompting, and go back either as an activity result converted to 304/303/306/307 or,
 * with is_from_ce, as a raw broadcast to the aiservices package.
 */
package com.motorola.mya.semantic.ui.screen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestPermissionActivity extends AppCompatActivity {
    private static final String TAG = PermissionActivity.class.getSimpleName();

    /**
     * Single request code; onRequestPermissionsResult ignores any other.
     */
    private static final int REQUESTCODE_PERMISSION = 1001;

    /**
     * The dialog on screen, or null; it is cleared before a positive action so that onStop does
     * not dismiss it a second time.
     */
    private Dialog mDialog = null;
    /**
     * Permissions being requested; mResult has the same length and holds one code per index in the
     * same order.
     */
    private String[] mPermissions;
    private int[] mResult;
    private boolean mIsSettingPermission = false;
    /**
     * Set from is_from_ce; selects the broadcast reply instead of setResult.
     */
    private boolean mCallFromCE = false;
    /**
     * Setting permission name for the dialog path; it decides the button label and the settings
     * intent.
     */
    private String mPermission;
    private String mDialogMessage;
    /**
     * Must be true, along with semantic location being disabled, for getPermisssionsResult to
     * rewrite the codes.
     */
    private boolean mHasLocationPermission = false;

    // Maps the internal result codes to the codes returned to the calling activity.
    private void convertPermissionResult(int[] result) {
        // Rewrites in place: for example, {1001, 1003, 0} becomes {304, 306, 303}, since any
        // unrecognised value, including an unset 0, maps to 303 like a plain denial.
        for (int i = 0; i < result.length; i++) {
            switch (result[i]) {
                case 1001:
                    result[i] = 304;
                    break;
                case 1002:
                    result[i] = 303;
                    break;
                case 1003:
                    result[i] = 306;
                    break;
                case 1004:
                    result[i] = 307;
                    break;
                default:
                    result[i] = 303;
                    break;
            }
        }
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static accessors like this one, getPermission, clearDialog and relayRequestPermissions let
     * the anonymous dialog listeners reach private state through the activity instance passed in.
     */
    public static Dialog getDialog(RequestPermissionActivity activity) {
        return activity.mDialog;
    }

    /**
     * True only when every requested entry is a location permission; an empty array gives true,
     * and a null mPermissions throws.
     */
    private boolean isAllLocationPermission() {
        boolean result = true;
        for (int i = 0; i < mPermissions.length; i++) {
            result = result && isLocationPermission(mPermissions[i]);
        }

        return result;
    }

    private boolean isLocationPermission(String permission) {
        return Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission);
    }

    public static String getPermission(RequestPermissionActivity activity) {
        return activity.mPermission;
    }

    /**
     * Overrides codes after a request: every location entry is marked 1002 whatever the user
     * chose, and each other entry is recomputed by matching its name in the returned arrays; an
     * entry with no match keeps its earlier code.
     */
    private void getPermisssionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < mPermissions.length; i++) {
            if (isLocationPermission(mPermissions[i])) {
                mResult[i] = 1002;
            } else {
                for (int j = 0; j < permissions.length; j++) {
                    if (mPermissions[i].equals(permissions[j])) {
                        if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                            mResult[i] = 1001;
                        } else if (!shouldShowRequestPermissionRationale(permissions[j])) {
                            mResult[i] = 1003;
                        } else {
                            mResult[i] = 1002;
                        }
                    }
                }
            }
        }
    }

    private void requestPermissions() {
        List<String> permissionsRequired = new ArrayList<>();
        List<String> permissions = Arrays.asList(mPermissions);
        // Every entry is requested, granted or not, so the result arrays line up index for index
        // with mPermissions.
        for (int i = 0; i < permissions.size(); i++) {
            permissionsRequired.add(permissions.get(i));
        }
        // With an empty list no request is made, and no result callback follows.
        if (permissionsRequired.size() > 0) {
            String[] needRequests = permissionsRequired.toArray(new String[permissionsRequired.size()]);
            ActivityCompat.requestPermissions(this,
                    needRequests, REQUESTCODE_PERMISSION);
        }
    }

    public static void relayRequestPermissions(RequestPermissionActivity activity) {
        activity.requestPermissions();
    }

    private void showBackgroundLocationDialog(String message) {
        String title = getResources().getString(ResourceIds.string.permission_required_title);
        String positive = getString(ResourceIds.string.background_location_permission_required_button);

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new AlertDialog.Builder(this, ResourceIds.style.PermissionDialogTheme)
                .setTitle(title)
                .setCancelable(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishAndRemoveTask();
                    }
                })
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dismiss listener is removed first; otherwise dismissing would finish
                        // the activity before the runtime prompt could report back.
                        getDialog(RequestPermissionActivity.this).setOnDismissListener(null);
                        getDialog(RequestPermissionActivity.this).dismiss();
                        // Cleared so that onStop does not dismiss the already closed dialog again.
                        clearDialog(RequestPermissionActivity.this);
                        relayRequestPermissions(RequestPermissionActivity.this);
                    }
                })
                .create();

        // Once shown, the window is pinned to the bottom, its decor padding is removed, and it is
        // stretched to full width with a height that fits the content.
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);

        view.setBackgroundColor(
                getResources().getColor(ResourceIds.color.dialog_background));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void showRequestDialog() {
        String title = getResources().getString(ResourceIds.string.permission_required_title);
        String positive = getString(ResourceIds.string.app_usage_permission_required_button);

        // The button label defaults to the usage-access text and is switched only for notification
        // listener and auto-revoke.
        if (Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE
                .equals(mPermission)) {

            positive = getString(ResourceIds.string.notification_permission_required_button);

        } else if ("com.motorola.moto.auto-revoke".equals(mPermission)) {

            positive = getString(ResourceIds.string.autorevoke_permission_required_button);

        }

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new AlertDialog.Builder(this, ResourceIds.style.PermissionDialogTheme)
                .setTitle(title)
                .setCancelable(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishAndRemoveTask();
                    }
                })
                .setMessage(mDialogMessage)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the background dialog, the dismiss listener stays set here, so
                        // this dismissal also calls finishAndRemoveTask; the finally block below
                        // ends the activity as well.
                        getDialog(RequestPermissionActivity.this).dismiss();
                        clearDialog(RequestPermissionActivity.this);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // onCreate reaches this dialog only for these three names, so one branch
                        // always sets an action; the usage-access and auto-revoke screens are
                        // opened for the aiservices package.
                        if (Manifest.permission.PACKAGE_USAGE_STATS
                                .equals(getPermission(RequestPermissionActivity.this))) {
                            intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            intent.setData(Uri.parse("package:com.motorola.aiservices"));
                        } else if (Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(
                                getPermission(RequestPermissionActivity.this))) {
                            intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        } else if ("com.motorola.moto.auto-revoke".equals(getPermission(RequestPermissionActivity.this))) {
                            intent.setAction("android.intent.action.AUTO_REVOKE_PERMISSIONS");
                            intent.setData(Uri.parse("package:com.motorola.aiservices"));
                        }
                        // A missing settings screen is only logged; finally ends the activity
                        // either way.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(getLogTag(), "Unable to start activity with " + intent);
                        } finally {
                            finishAndRemoveTask();
                        }
                    }
                })
                .create();

        mDialog.show();

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);

        view.setBackgroundColor(
                getResources().getColor(ResourceIds.color.dialog_background));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public static void clearDialog(RequestPermissionActivity activity) {
        activity.mDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.maya_activity_permission);
        // Modes are checked in order: the setting flag wins over the background-location flag,
        // which wins over the plain list.
        mIsSettingPermission = getIntent().getBooleanExtra("extra_is_setting_permission", false);
        boolean isBackgroundLocationRequest = getIntent().getBooleanExtra(
                "extra_is_background_location_permission", false);
        mCallFromCE = getIntent().getBooleanExtra("is_from_ce",
                false);

        // Default message; both dialog paths replace it with the caller's extra, which may be
        // null.
        mDialogMessage = getString(ResourceIds.string.permission_required_title);

        if (mIsSettingPermission) {
            mDialogMessage = getIntent().getStringExtra("extra_request_permission_message");
            mPermission = getIntent().getStringExtra("extra_setting_permission");
            // Any other setting permission has no dialog, so the activity ends without a reply.
            if (Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(mPermission)
                    || Manifest.permission.PACKAGE_USAGE_STATS.equals(mPermission)
                    || "com.motorola.moto.auto-revoke".equals(mPermission)) {
                showRequestDialog();
            } else {
                finishAndRemoveTask();
            }
        } else if (isBackgroundLocationRequest) {
            mDialogMessage = getIntent().getStringExtra("extra_request_permission_message");
            // The background path requests exactly one permission, so mResult has one slot; the
            // request starts only after the dialog's positive button.
            mPermissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            mResult = new int[mPermissions.length];
            showBackgroundLocationDialog(mDialogMessage);
        } else {
            mPermissions = getIntent().getStringArrayExtra("extra_permission_list");
            // A missing or empty list ends the activity with no reply.
            if (mPermissions != null && mPermissions.length > 0) {
                mResult = new int[mPermissions.length];
                requestPermissions();
            } else {
                finishAndRemoveTask();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE_PERMISSION) {
            // Codes are stored by index i, relying on mResult matching the order of mPermissions;
            // an empty result array, as for an interrupted request, leaves every slot at 0.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    mResult[i] = 1001;
                } else if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    mResult[i] = 1003;
                } else {
                    mResult[i] = 1002;
                }
            }
            // Location entries may be rewritten to 1002 here, before the codes are sent.
            if (!Utils.isSemanticLocationEnabled(this) && mHasLocationPermission) {
                getPermisssionsResult(permissions, grantResults);
            }
            if (!mCallFromCE) {
                Intent intent = new Intent();
                // Conversion is in place, so mResult holds the 30x codes from here on; for
                // example, a single granted entry returns {304}.
                convertPermissionResult(mResult);
                intent.putExtra("permission_result_list", mResult);
                setResult(Activity.RESULT_OK, intent);
            } else {
                // The broadcast carries unconverted codes (1001 to 1003, or an unset 0) and is
                // delivered only to the aiservices package and to receivers holding the
                // context-engine permission.
                Intent intent = new Intent("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK");
                intent.putExtra("extra_query_result", mResult);
                intent.setPackage("com.motorola.aiservices");
                sendBroadcast(intent, "com.motorola.mya.aiservices.engine.permission.CONTEXT_ENGINE");
            }
            finishAndRemoveTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground closes any dialog, whose dismiss listener also finishes the task,
        // and then ends the activity directly.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        finishAndRemoveTask();
    }
}
