/*
 * Applies the widely used WGS-84 to GCJ-02 offset to a latitude/longitude pair, and returns points
 * outside a fixed bounding box unchanged. wgs84ToGcj02 centres the point on longitude 105 and
 * latitude 35 and gets linear offsets from transformLat and transformLng. It then turns those
 * offsets into degrees using the ellipsoid's radii of curvature at the point's latitude.
 */
package com.lorlara.library_base.utils;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class CoordinateTransform {

    private static double transformLat(double x, double y) {
        double ret = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x));
        ret += (20 * sin(6 * x * PI) + 20 * sin(2 * x * PI)) * 2 / 3;
        ret += (20 * sin(y * PI) + 40 * sin(y / 3 * PI)) * 2 / 3;
        ret += (160 * sin(y / 12 * PI) + 320 * sin(y * PI / 30)) * 2 / 3;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x));
        ret += (20 * sin(6 * x * PI) + 20 * sin(2 * x * PI)) * 2 / 3;
        ret += (20 * sin(x * PI) + 40 * sin(x / 3 * PI)) * 2 / 3;
        ret += (150 * sin(x / 12 * PI) + 300 * sin(x / 30 * PI)) * 2 / 3;
        return ret;
    }

    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (isOutOfChina(lat, lng)) {
            // Points outside the box come back as a new array in the same order, latitude first
            // and longitude second.
            return new double[]{lat, lng};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        // Both helpers take the longitude offset as x and the latitude offset as y, so swapping
        // the arguments silently gives wrong shifts.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        // The rest of the method needs the latitude in radians for sin and cos.
        double radLat = lat / 180.0 * PI;
        double magic = sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = sqrt(magic);
        // The latitude offset is divided by the meridian radius of curvature times PI/180 to get
        // degrees. The next line does the same for longitude with the prime-vertical radius scaled
        // by cos(latitude).
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * cos(radLat) * PI);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;
        return new double[]{mgLat, mgLng};
    }

    /**
     * Each comparison is strict, so a point exactly on an edge of the box counts as inside and is
     * shifted.
     */
    private static boolean isOutOfChina(double lat, double lng) {
        // 纬度0.8293~55.8271,经度72.004~137.8347
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

}
