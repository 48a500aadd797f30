package com.motorola.mya.semantic.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The conversions the stored locations go through: wgs84 fixes compared with bd09ll points
 * (CurrentStateApiProvider, PoiStateApiProvider), and bd09ll/gcj02 rows turned back into wgs84
 * for the geocoder (GeocoderService).
 */
public class CoordinateTransformUtilTest {

    // Tiananmen, Beijing: GPS fix and the same place in the Baidu system
    private static final double WGS_LAT = 39.907314;
    private static final double WGS_LNG = 116.391305;

    @Test
    public void wgs84ToBd09llGivesLatitudeFirstAndTheBaiduOffset() {
        double[] bd = CoordinateTransformUtil.converterWGS84ToBD09LL(WGS_LAT, WGS_LNG);
        // {lat, lng}: the callers build MotoLatLng(bd[0], bd[1])
        assertEquals(39.915119, bd[0], 0.001);
        assertEquals(116.403963, bd[1], 0.001);
    }

    @Test
    public void bd09AndGcj02RowsComeBackToTheGpsPointAsLongitudeFirst() {
        double[] bd = CoordinateTransformUtil.converterWGS84ToBD09LL(WGS_LAT, WGS_LNG);
        double[] wgsFromBd = CoordinateTransformUtil.bd09towgs84(bd[1], bd[0]);
        assertArrayEquals(new double[]{WGS_LNG, WGS_LAT}, wgsFromBd, 1e-4);

        double[] gcj = CoordinateTransformUtil.wgs84togcj02(WGS_LNG, WGS_LAT);
        double[] wgsFromGcj = CoordinateTransformUtil.gcj02towgs84(gcj[0], gcj[1]);
        assertArrayEquals(new double[]{WGS_LNG, WGS_LAT}, wgsFromGcj, 1e-4);
    }

    @Test
    public void pointsOutsideChinaKeepTheirGcj02Coordinates() {
        // Chicago: no offset applies, so gcj02 and wgs84 are the same point
        assertArrayEquals(new double[]{-87.6298, 41.8781},
                CoordinateTransformUtil.gcj02towgs84(-87.6298, 41.8781), 0.0);
    }

    @Test
    public void onlyCoordinatesInsideTheGlobeAreValid() {
        assertTrue(CoordinateTransformUtil.isValidLatLng(90, -180));
        assertFalse(CoordinateTransformUtil.isValidLatLng(90.5, 10));
        assertFalse(CoordinateTransformUtil.isValidLatLng(10, 180.1));
        assertFalse(CoordinateTransformUtil.isValidLatLng(Double.NaN, 0));
    }
}
