/*
 * IntentService handles one intent at a time on its worker thread, and each request writes rows
 * through the app category DAO. The bulk action walks every installed application and skips those
 * without a launcher entry or already in the table, so running it again only fills gaps. The
 * single action writes the named package without first checking the table. Both actions map
 * ApplicationInfo.category through categoryOf.
 */
package com.motorola.mya.semantic.datacollection.appusage.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.motorola.mya.semantic.datacollection.appusage.provider.dao.AppCategoryDAO;
import com.motorola.mya.semantic.datacollection.appusage.provider.dao.AppCategoryDAOImpl;
import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppCategoryModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.List;

/**
 * Stores the category of installed apps in the app category table: every launchable app for
 * ACTION_GET_ALL_APP_CATEGROY (DataCenter, once), one package (extra "package") for
 * ACTION_GET_ONE_APP_CATEGROY (AppUsageCollector, on install). The category is the one the app
 * declares in its manifest (ApplicationInfo.category), "Unknown" when it declares none.
 */
public class AppCategoryService extends IntentService {
    private static final String TAG = "AppCategoryService";
    public static final String ACTION_GET_ALL_APP_CATEGROY = "com.motorola.mya.ACTION_GET_ALL_APP_CATEGROY";
    public static final String ACTION_GET_ONE_APP_CATEGROY = "com.motorola.mya.ACTION_GET_ONE_APP_CATEGROY";

    public AppCategoryService() {
        super("AppCategoryService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent may be null; with no action there is nothing to store.
        if (intent == null) {
            return;
        }
        AppCategoryDAO dao = AppCategoryDAOImpl.getInstance(getApplicationContext());
        if (ACTION_GET_ALL_APP_CATEGROY.equals(intent.getAction())) {
            // Flag 0 asks for no extra metadata; getLaunchIntentForPackage below narrows the list
            // to apps with a launcher entry.
            List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo info : apps) {
                if (getPackageManager().getLaunchIntentForPackage(info.packageName) != null
                        && !dao.hasAppCategroy(info.packageName)) {
                    dao.addAppCategroy(new AppCategoryModel(info.packageName, categoryOf(info)));
                }
            }
        } else if (ACTION_GET_ONE_APP_CATEGROY.equals(intent.getAction())) {
            String packageName = intent.getStringExtra("package");
            // Without the package extra there is nothing to look up.
            if (packageName == null) {
                return;
            }
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
                dao.addAppCategroy(new AppCategoryModel(packageName, categoryOf(info)));
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.e(TAG, "package not found: " + packageName);
            }
        }
    }

    /**
     * Maps the framework category constant to a label, so CATEGORY_SOCIAL gives "Social". Any
     * constant not listed here, CATEGORY_UNDEFINED included, becomes "Unknown".
     */
    static String categoryOf(ApplicationInfo info) {
        switch (info.category) {
            case ApplicationInfo.CATEGORY_GAME: return "Game";
            case ApplicationInfo.CATEGORY_AUDIO: return "Audio";
            case ApplicationInfo.CATEGORY_VIDEO: return "Video";
            case ApplicationInfo.CATEGORY_IMAGE: return "Image";
            case ApplicationInfo.CATEGORY_SOCIAL: return "Social";
            case ApplicationInfo.CATEGORY_NEWS: return "News";
            case ApplicationInfo.CATEGORY_MAPS: return "Maps";
            case ApplicationInfo.CATEGORY_PRODUCTIVITY: return "Productivity";
            default: return "Unknown";
        }
    }
}
