package com.motorola.mya.semantic.utils;

/**
 * Conversions between the coordinate systems that stored locations carry in their coortype:
 * "wgs84" (GPS), "gcj02" (the offset system of maps in China) and "bd09ll" (the Baidu system,
 * gcj02 with a further offset). Outside China wgs84 and gcj02 are the same.
 */
public class CoordinateTransformUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double PI = Math.PI;
    // Krasovsky 1940 ellipsoid: semi-major axis and eccentricity squared
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** Returns {latitude, longitude} in bd09ll for a wgs84 point. */
    public static double[] converterWGS84ToBD09LL(double lat, double lng) {
        double[] gcj = wgs84togcj02(lng, lat);
        double[] bd = gcj02tobd09(gcj[0], gcj[1]);
        return new double[]{bd[1], bd[0]};
    }

    /** Returns {latitude, longitude} in gcj02 for a bd09ll point. */
    public static double[] converterBD09LLToGCJ02(double lat, double lng) {
        double[] gcj = bd09togcj02(lng, lat);
        return new double[]{gcj[1], gcj[0]};
    }

    /** Returns {longitude, latitude} in wgs84 for a bd09ll point. */
    public static double[] bd09towgs84(double lng, double lat) {
        double[] gcj = bd09togcj02(lng, lat);
        return gcj02towgs84(gcj[0], gcj[1]);
    }

    /** Returns {longitude, latitude} in gcj02 for a bd09ll point. */
    public static double[] bd09togcj02(double bdLng, double bdLat) {
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    /** Returns {longitude, latitude} in bd09ll for a gcj02 point. */
    public static double[] gcj02tobd09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    /** Returns {longitude, latitude} in gcj02 for a wgs84 point. */
    public static double[] wgs84togcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[]{lng + d[0], lat + d[1]};
    }

    /** Returns {longitude, latitude} in wgs84 for a gcj02 point. */
    public static double[] gcj02towgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[]{lng - d[0], lat - d[1]};
    }

    /** True for a latitude in [-90, 90] and a longitude in [-180, 180]. */
    public static boolean isValidLatLng(double lat, double lng) {
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
    }

    private static double[] delta(double lng, double lat) {
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * PI);
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * PI);
        return new double[]{dlng, dlat};
    }

    private static double transformLat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat
                + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat
                + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
