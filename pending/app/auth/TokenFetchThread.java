/*
 * Background thread that checks the INTERNET permission, asks NativeAuthen for a token as a JSON
 * string, and stores the parsed access token and root URL in ApiDefaults static fields. Whatever
 * happens with the permission or the token, run ends by reporting to the callback. That report
 * depends only on sessionManager.state: BackupState.None gives onError with FailureException code
 * 4, and any other state gives onSuccess with that state.
 */
package app.auth;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import com.google.gson.internal.Excluder;
import com.lenovo.device.HWRec.authentication.NativeAuthen;
import com.motorola.aiservices.dortanor.ShapeSdk$init$1;

import app.callback.ResultCallback;
import app.collect.OptionsMapper;
import app.sync.BackupState;
import auth.ApiDefaults;
import auth.AuthToken;
import functions.util.Utils;
import recognition.TypeCheckerCallbacksImpl;

import json.JsonConverter;
import json.LongPolicy;
import json.NamingPolicy;
import json.NumberPolicy;

import java.util.Collections;

public final class TokenFetchThread extends Thread {
    public final String clientId;
    public final String clientSecret;
    public final Context context;
    public final ResultCallback callback;
    public final SessionManager sessionManager;

    /**
     * The third argument is kept as the ResultCallback that run reports to; clientId and
     * clientSecret are not taken from arguments.
     */
    public TokenFetchThread(SessionManager sessionManager, Context context, ShapeSdk$init$1 resultCallback) {
        super();
        this.sessionManager = sessionManager;
        this.context = context;
        this.clientId = "";
        this.clientSecret = "";
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        Context applicationContext = context.getApplicationContext();
        // The app's targetSdkVersion, not the device SDK level, picks which permission check runs
        // below.
        int i = applicationContext.getApplicationInfo().targetSdkVersion;
        TypeCheckerCallbacksImpl.getInstance();
        TypeCheckerCallbacksImpl.logAtLevel(4, "PermissionUtils", Utils.newBuilderWithIntSuffix("targetSdkVersion is ", i, "Build.VERSION.SDK_INT is ") + Build.VERSION.SDK_INT);
        boolean z;
        if (i >= 23) {
            // From target 23 upward, a single checkSelfPermission result of 0 means granted.
            z = applicationContext.checkSelfPermission("android.permission.INTERNET") == 0;
        } else {
            int myPid = android.os.Process.myPid();
            int myUid = android.os.Process.myUid();
            String packageName = applicationContext.getPackageName();
            // -1: permission denied, -2: denied by app op, 0: granted
            int result = -1;
            // A checkPermission result of -1 leaves result at -1 (denied); otherwise the app op,
            // if there is one, decides.
            if (applicationContext.checkPermission("android.permission.INTERNET", myPid, myUid) != -1) {
                String permissionToOp = AppOpsManager.permissionToOp("android.permission.INTERNET");
                if (permissionToOp == null) {
                    result = 0;
                } else {
                    boolean hasPackage = true;
                    // Without a package name, the first package registered for this uid is used;
                    // if there is none, result stays -1 and the permission counts as denied.
                    if (packageName == null) {
                        String[] strArr = applicationContext.getPackageManager().getPackagesForUid(myUid);
                        if (strArr == null || strArr.length <= 0) {
                            hasPackage = false;
                        } else {
                            packageName = strArr[0];
                        }
                    }
                    if (hasPackage) {
                        // Any nonzero app-op mode maps to -2, so z is true only when the op
                        // returns 0.
                        result = applicationContext.getSystemService(AppOpsManager.class).noteProxyOp(permissionToOp, packageName) != 0 ? -2 : 0;
                    }
                }
            }
            z = result == 0;
        }
        boolean tokenReady = false;
        if (z) {
            String previousToken = ApiDefaults.sAccess_Token;
            String str = NativeAuthen.initToken(this.clientId, this.clientSecret);
            // A null or empty reply skips parsing, which leaves tokenReady false and ApiDefaults
            // untouched.
            if (str != null && str.length() >= 1) {
                TypeCheckerCallbacksImpl.getInstance();
                TypeCheckerCallbacksImpl.logAtLevel(4, "c", "jsonStr received, length " + str.length());
                Object parsed = new JsonConverter(Excluder.DEFAULT, NamingPolicy.IDENTITY, Collections.emptyMap(), false, true, false, LongPolicy.DEFAULT, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), NumberPolicy.DOUBLE, NumberPolicy.LAZILY_PARSED_NUMBER).fromJson(str, AuthToken.class);
                AuthToken authToken = (AuthToken) OptionsMapper.wrap(AuthToken.class).cast(parsed);
                // These static fields are overwritten even when the parsed values are null, which
                // replaces any earlier token.
                ApiDefaults.sAccess_Token = authToken.accessToken;
                String str2 = authToken.tokenType;
                String str3 = ApiDefaults.sAccess_Token;
                ApiDefaults.sRoot_Url = authToken.rootUrl;
                TypeCheckerCallbacksImpl.getInstance();
                // For the access token, only whether it is null is logged, as "null" or "***";
                // token type, expiry and root URL are logged in full.
                TypeCheckerCallbacksImpl.logAtLevel(4, "c", "access_token is " + (authToken.accessToken == null ? "null" : "***") + ", token_type is " + authToken.tokenType + ", expires_in is" + authToken.expiresIn + " , sRoot_Url is " + ApiDefaults.sRoot_Url);
                String str4 = ApiDefaults.sAccess_Token;
                if (str4 != null && !str4.isEmpty()) {
                    tokenReady = true;
                }
            }
            if (tokenReady) {
                SessionManager instance = SessionManager.instance;
            }
        }
        SessionManager sessionManager = this.sessionManager;
        if (sessionManager.state.equals(BackupState.None)) {
            this.callback.onError(new FailureException(4));
        } else {
            this.callback.onSuccess(sessionManager.state);
        }
    }
}
