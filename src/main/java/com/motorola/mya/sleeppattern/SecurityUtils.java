/*
 * Reports whether the current user is still locked, the direct-boot state in which
 * credential-protected storage is unavailable, and logs the answer on every call.
 */
package com.motorola.mya.sleeppattern;

import android.content.Context;
import android.os.UserManager;

import com.motorola.mya.semantic.utils.log.LogUtil;

public class SecurityUtils {
    private static final String TAG = "SecurityUtils";

    public static boolean isUserInDirectBoot(Context context) {
        boolean inDirectBoot = false;

        UserManager userManager = context.getSystemService(UserManager.class);
        // A missing UserManager counts as unlocked, so false is returned.
        if (userManager != null && !userManager.isUserUnlocked()) {
            inDirectBoot = true;
        }

        LogUtil.d(TAG, "isUserInDirectBoot = " + inDirectBoot);

        return inDirectBoot;
    }
}
