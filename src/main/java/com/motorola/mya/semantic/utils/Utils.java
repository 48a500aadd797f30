package com.motorola.mya.semantic.utils;

import android.content.Context;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.semantic.common.core.StorageManager;

/**
 * Subset of the semantic part's Utils (pending/, part mya-semantic) with the members the memory
 * model feedback and the user activity call, copied as they stand there; the full file replaces
 * this one on merge.
 */
public class Utils {
    private static final String TAG = "SemanticLocations";

    public static String getTagName(Class clazz) {
        // For example, this class gives "SemanticLocations-Utils".
        return TAG + "-" + clazz.getSimpleName();
    }

    /**
     * check need Route based POI
     *
     * @return true or false
     */
    public static boolean needLearnTransitionPOI(Context context) {
        if (context != null) {
            return context.getResources().getBoolean(ResourceIds.bool.maya_config_learn_transition_poi);
        }
        return false;
    }

    public static void setActivityTranstionSuccess(Context ctx, boolean isSuccess) {
        if (null != ctx) {
            StorageManager.getInstance(ctx, "Maya-Preferences").setValue("transition_success", isSuccess);
        }
    }

    /**
     * save ODF collection time
     */
    public static void updateODFCollectTime(Context mContext, long ts) {
        StorageManager.getInstance(mContext, "Maya-Preferences").setValue("odf_collection_ts", ts);
    }

    public static long getLocationCollectTime(Context context, String timeTypeKey) {
        return StorageManager.getInstance(context, "Maya-Preferences").getLongValue(timeTypeKey, 0L);
    }

    public static long getODFCollectTime(Context context) {
        return StorageManager.getInstance(context, "Maya-Preferences").getLongValue("odf_collection_ts", 0L);
    }
}
