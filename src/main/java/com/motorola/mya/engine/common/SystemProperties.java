/*
 * Reads Android system properties by reflection on android.os.SystemProperties and returns the
 * caller's default when the class or method can't be reached or the call throws. get returns
 * strings, and getSystemBooleanProperty returns the platform's boolean reading of the value.
 */
package com.motorola.mya.engine.common;

public class SystemProperties {
    public static final String RO_MID_RAM_DEVICE = "ro.config.moto_mid_ram";
    public static final String RO_PRODUCT_IS_PRC = "ro.product.is_prc";
    private static final String TAG = "SystemProperties";

    public static String get(String key) {
        // Returns null when the key is unset or the lookup fails.
        return get(key, null);
    }

    public static String get(String key, String def) {
        try {
            // The receiver is null because get is a static method.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class}).invoke(null, new Object[]{key, def});
        } catch (Exception e) {
            CEUtils.logD(TAG, "Exception while getting system property: " + e.getMessage());
            return def;
        }
    }

    public static boolean getSystemBooleanProperty(String key, boolean defValue) {
        try {
            Class<?> systemPropsClass = Class.forName("android.os.SystemProperties");
            // Boolean.TYPE matches the primitive boolean parameter of getBoolean. The class object
            // passed as receiver is ignored because the method is static.
            return ((Boolean) systemPropsClass.getMethod("getBoolean", new Class[]{String.class, Boolean.TYPE}).invoke(systemPropsClass, new Object[]{key, Boolean.valueOf(defValue)})).booleanValue();
        } catch (Exception e) {
            CEUtils.logD(TAG, "get " + key + " from SystemProperties failed" + e);
            return defValue;
        }
    }
}
