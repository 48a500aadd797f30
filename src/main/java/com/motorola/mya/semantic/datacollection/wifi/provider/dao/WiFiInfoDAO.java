/*
 * Contract for storing and reading Wi-Fi records tied to a place and a date. It covers adding and
 * clearing records, looking them up by date or coordinate, listing them, and running provider or
 * raw SQL queries.
 */
package com.motorola.mya.semantic.datacollection.wifi.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.wifi.provider.models.WiFiInfoModel;
import com.motorola.mya.semantic.location.MotoLatLng;

import java.util.List;

public interface WiFiInfoDAO {

    void addWiFiSSIDSInfo(WiFiInfoModel wifiSSIDSInfo);

    void clearWifiData();

    MotoLatLng getConnectedSSIDLatLng(String ssid);

    WiFiInfoModel getLastKnownWiFiInfo(String date);

    String getWiFiSSIDInfo(MotoLatLng latLng);

    List<WiFiInfoModel> getWiFiSSIDSInfo();

    List<WiFiInfoModel> getYesterdayWiFiSSIDSInfo();

    /**
     * In the implementation these arguments go straight to a content resolver query, and the last
     * one is used as the sort order.
     */
    Cursor query(Uri wifiInfo, String[] columns, String selection, String[] params, String date);

    Cursor query(String sql);

}
