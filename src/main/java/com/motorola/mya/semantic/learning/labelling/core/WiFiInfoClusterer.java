/*
 * Groups the Wi-Fi scan records returned by getYesterdayWiFiSSIDSInfo into clusters of similar
 * scans, then picks a home cluster and a work cluster and returns each one's average position.
 * Both public locators load the records and cluster them lazily, caching both lists in fields that
 * either locator then reuses, so the first call fixes the data for this instance. Each record
 * holds a '/'-separated string of entries whose part before the first comma is a colon-separated
 * tag and SSID. One helper reads the connected SSID from the first entry, another maps SSIDs to
 * their BSSIDs, and a third collects the scanned SSID names used for matching. Exceptions are
 * swallowed, leaving null or partial results.
 */
package com.motorola.mya.semantic.learning.labelling.core;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.wifi.provider.dao.WiFiInfoDAOImpl;
import com.motorola.mya.semantic.datacollection.wifi.provider.models.WiFiInfoModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WiFiInfoClusterer {
    private final String TAG = Utils.getTagName(getClass());
    /**
     * Sentinel group or sample index; it is never a valid list position.
     */
    private final int NOT_FOUND = -1;
    /**
     * Sample zone size above which we consider user spend particular time at a place
     */
    private final int WORK_SAMPLE_SIZE = 16;
    /**
     * A group needs more than this many records, so at least 17, to be considered as home.
     */
    private final int HOME_SAMPLE_SIZE = 16;

    /**
     * Lists store values after clustering
     */
    List<WiFiInfoModel> mTodayWifiInfoList;
    /**
     * Clusters built from mTodayWifiInfoList; built once and shared by the home and work locators.
     */
    List<ArrayList<WiFiInfoModel>> mGroupedWiFiInfoLists;

    /**
     * Home needs the connected SSID, and at least 90% of all SSIDs in the scan, to have this many
     * BSSIDs or fewer.
     */
    private final int HOME_WIFI_BSSIDS_MAX_SIZE = 2;
    /**
     * Work needs the connected SSID to have at least this many BSSIDs.
     */
    private final int WORK_WIFI_BSSIDS_MIN_SIZE = 4;
    private final int WORK_WIFI_BSSIDS_MAX_SIZE = 7;
    /**
     * Tag on the first entry that marks the connected network; such entries are left out of
     * SSID-name matching.
     */
    private final String CONNECTED_SSID = "CONNECTED_SSID";
    /**
     * SSID text that is never accepted as a connected-network match.
     */
    private final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * Store the detected home and work values
     */
    WiFiInfoModel mHomeWiFiInfoModel, mWorkWiFiInfoModel;

    public WiFiInfoClusterer() {
    }

    /**
     * This task is to cluster all the Wifi SSID's collect in a day in groups
     *
     * @param todayWifiInfoList
     */
    private List<ArrayList<WiFiInfoModel>> cluster(List<WiFiInfoModel> todayWifiInfoList) {
        // Stays null for a null input; an exception returns the groups built so far.
        List<ArrayList<WiFiInfoModel>> wsifiInfoLists = null;
        try {
            if (todayWifiInfoList != null) {
                wsifiInfoLists = new ArrayList<ArrayList<WiFiInfoModel>>();
                for (WiFiInfoModel wiFiInfoModel : todayWifiInfoList) {

                    // The first record always starts a group; every later record joins the first
                    // matching group or starts a new one, so group order follows record order.
                    if (wsifiInfoLists.size() == 0) {
                        ArrayList<WiFiInfoModel> infoModelList = new ArrayList<WiFiInfoModel>();
                        infoModelList.add(wiFiInfoModel);
                        wsifiInfoLists.add(infoModelList);
                    } else {

                        int groupIndex = getMatchingGroupIndex(wiFiInfoModel, wsifiInfoLists);
                        if (groupIndex == NOT_FOUND) {
                            ArrayList<WiFiInfoModel> infoModelList = new ArrayList<WiFiInfoModel>();
                            infoModelList.add(wiFiInfoModel);
                            wsifiInfoLists.add(infoModelList);
                        } else {
                            wsifiInfoLists.get(groupIndex).add(wiFiInfoModel);
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }
        // Each record lands in exactly one group, and a group's first record is the one later
        // records are compared against.
        return wsifiInfoLists;
    }

    /**
     * Averages the coordinates of records that have both a latitude and a longitude, using
     * Utils.getAverage. It returns null for a null list and also when either average comes out
     * exactly 0.
     */
    private MotoLatLng getAvgGroupLatLng(List<WiFiInfoModel> wiFiInfoList) {
        MotoLatLng motoLatLng = null;
        double avgLatitude, avgLongitude;
        try {
            if (wiFiInfoList != null) {
                ArrayList<Double> latitudeList = new ArrayList<>();
                ArrayList<Double> longtudeList = new ArrayList<>();

                for (WiFiInfoModel wiFiInfoModel : wiFiInfoList) {
                    if (wiFiInfoModel != null && wiFiInfoModel.getLatitude() != null && wiFiInfoModel.getLongitude() != null) {
                        latitudeList.add(Double.valueOf(wiFiInfoModel.getLatitude()));
                        longtudeList.add(Double.valueOf(wiFiInfoModel.getLongitude()));
                    }
                }
                avgLatitude = Utils.getAverage(latitudeList);
                avgLongitude = Utils.getAverage(longtudeList);
                // A zero average is treated as having no position.
                if (avgLatitude != 0 && avgLongitude != 0) {
                    motoLatLng = new MotoLatLng(avgLatitude, avgLongitude);
                }
            }
        } catch (Exception exception) {
        }
        return motoLatLng;
    }

    private String getConnectedSSIDName(WiFiInfoModel wiFiInfoModel) {
        String connectedSSIDName = null;
        // Runs outside the try, so a null record or a null info string throws to the caller.
        String[] wiFiSSIDSList = getWiFiSSIDSList(wiFiInfoModel);
        try {
            // Only the first entry is checked, and it only has to contain the tag somewhere.
            if (wiFiSSIDSList != null && wiFiSSIDSList[0] != null && wiFiSSIDSList[0].contains(CONNECTED_SSID)) {
                // Takes the text between the first and second colon of the part before the first
                // comma; for "CONNECTED_SSID:net,x:1" this gives "net". An entry without a colon
                // throws here and yields null.
                connectedSSIDName = wiFiSSIDSList[0].split(",")[0].split(":")[1];
            }
        } catch (Exception exception) {
        }
        return connectedSSIDName;
    }

    /*
     * This will check common SSDI between each group. If common SSDI for a particular group ultimately yield >= 80%,
     * the group will be returned
     */

    /*
     * IF connected SSID exist in the wifi list collected in previous day
     * AND connected SSID does not equals to default SSID
     * THEN WIFI will be judged matching with connected SSID.
     *
     * IF similarities between currently collected SSID's of Wifi and previously
     * collected WIFI group is greater than 80% THEN WIFI will be judged matching with previous wifi group
     * */

    private int getMatchingGroupIndex(WiFiInfoModel currentWifiInfoModel, List<ArrayList<WiFiInfoModel>> previousWifiInfoModelLists) {
        // A record is compared only with the first record of each group, never with every member.
        int matchingGroupIndex = NOT_FOUND;
        if (currentWifiInfoModel != null && previousWifiInfoModelLists != null) {

            // The loop stops at the first group that matches, because of the break or the
            // NOT_FOUND check.
            for (int groupIndex = 0; groupIndex < previousWifiInfoModelLists.size() && matchingGroupIndex == NOT_FOUND; groupIndex++) {
                double percentageCommonSSID = 0;
                // Connected SSIDs keep any quotes here, so both sides are compared as read. A null
                // group name never equals anything, so the SSID-overlap test is used instead.
                String connectedSSIDName = getConnectedSSIDName(previousWifiInfoModelLists.get(groupIndex).get(0));
                String connectedSSIDNameForCurrentWiFi = getConnectedSSIDName(currentWifiInfoModel);

                // A shared connected SSID matches at once, unless it is the unknown placeholder.
                if (connectedSSIDNameForCurrentWiFi != null
                        && connectedSSIDNameForCurrentWiFi.equalsIgnoreCase(connectedSSIDName) && !connectedSSIDNameForCurrentWiFi.equalsIgnoreCase(UNKNOWN_SSID)) {
                    matchingGroupIndex = groupIndex;
                    break;
                }

                // The connected entry is left out of both sets, so only scanned network names are
                // compared.
                Set<String> currentWiFiSSIDSNames = getSSIDSNames(currentWifiInfoModel);
                Set<String> previousWiFiSSIDSNames = getSSIDSNames(previousWifiInfoModelLists.get(groupIndex).get(0));

                if (currentWiFiSSIDSNames != null && previousWiFiSSIDSNames != null) {
                    Iterator<String> stringIterator = currentWiFiSSIDSNames.iterator();
                    while (stringIterator.hasNext()) {
                        String ssidName = stringIterator.next();
                        if (previousWiFiSSIDSNames.contains(ssidName)) {
                            percentageCommonSSID = percentageCommonSSID + 1;
                            // The share is taken over the current record's names. With 5 current
                            // names, the fourth shared one gives 4/5 = 80% and matches. A current
                            // set that is empty or null never matches on overlap.
                            double matchingPercenatge = (percentageCommonSSID / currentWiFiSSIDSNames.size()) * 100;
                            if (matchingPercenatge >= 80) {
                                matchingGroupIndex = groupIndex;
                                break;
                            }
                        }
                    }
                }

            }
        }
        return matchingGroupIndex;
    }

    /*
     * Get the pair of SSID and it's BSSIDS in the form of HashMap
     */
    private HashMap<String, List<String>> getSSIDSMapping(String[] wiFiSSIDSArray) {
        // Returns null only for a null array; entries that cannot be parsed are skipped one by
        // one, each inside its own try.
        HashMap<String, List<String>> hashMapSSIDSMapping = null;

        if (wiFiSSIDSArray != null) {
            hashMapSSIDSMapping = new HashMap<>();

            for (String ssidBSSID : wiFiSSIDSArray) {
                try {
                    // Entries without a comma have no BSSID part and are skipped.
                    if (ssidBSSID.split(",").length > 1) {

                        String[] ssid = ssidBSSID.split(",")[0].split(":");
                        String key = "";
                        String value = "";

                        // The SSID part must split into exactly two pieces; the value is the text
                        // between the first and second colon after the first comma.
                        if (ssid.length == 2) {
                            key = ssid[1];
                            value = ssidBSSID.split(",")[1].split(":")[1];

                        }
                        // Repeated SSIDs build up their BSSIDs in one list, duplicates included.
                        // The connected entry is mapped like any other entry, under its own name.
                        if (!key.isEmpty() && !value.isEmpty()) {
                            if (hashMapSSIDSMapping.containsKey(key)) {
                                List value_List = hashMapSSIDSMapping.get(key);
                                value_List.add(value);
                                hashMapSSIDSMapping.put(key, value_List);

                            } else {
                                List value_List = new ArrayList<String>();
                                value_List.add(value);
                                hashMapSSIDSMapping.put(key, value_List);
                            }
                        }
                    }
                } catch (Exception exception) {
                }
            }
        }
        return hashMapSSIDSMapping;
    }

    /*
     * Get Set of SSID's respective to it's
     * WiFiInfoModel
     * */
    private Set<String> getSSIDSNames(WiFiInfoModel wiFiInfoModel) {
        // Null when the record is null; because the set is built by name, repeated SSIDs count
        // once.
        Set<String> ssidNames = null;

        if (wiFiInfoModel != null) {
            String[] wiFiSSIDSList = getWiFiSSIDSList(wiFiInfoModel);

            if (wiFiSSIDSList != null) {
                try {
                    ssidNames = new HashSet<>();

                    // One bad entry stops the loop, but the names gathered before it are still
                    // returned.
                    for (String wifiSSIDInfo : wiFiSSIDSList) {
                        String ssidInfo = wifiSSIDInfo.split(",")[0];
                        String[] ssidSplit = ssidInfo.split(":");
                        // Entries with a colon inside the SSID part are skipped, as are connected
                        // entries.
                        if (ssidSplit.length == 2 && !ssidSplit[0].equalsIgnoreCase(CONNECTED_SSID)) {
                            ssidNames.add(ssidSplit[1]);
                        }
                    }
                } catch (Exception exception) {
                }
            }
        }
        return ssidNames;
    }

    /*
     * Get SSIDS List
     */
    private String[] getWiFiSSIDSList(WiFiInfoModel wiFiInfoModel) {
        // Throws if the record or its info string is null.
        return wiFiInfoModel.getWiFiSSIDSInfo().split("/");
    }

    /**
     * Task : Compute the home latitude and longitude using some assumptions
     * Current Assumption : The group having BSSIS count 2 or less is considered as Home
     */
    public MotoLatLng getHomeLatLang(Context context) {
        // Shares the cached records and groups with getWorkLatLang. Once loaded, the context on
        // later calls is not used to reload.
        MotoLatLng motoLatLng = null;
        try {
            // Records are fetched only while the field is still null, so a null result is fetched
            // again on the next call.
            if (mTodayWifiInfoList == null) {
                mTodayWifiInfoList = WiFiInfoDAOImpl.getInstance(context).getYesterdayWiFiSSIDSInfo();
            }

            // Clustering runs once; later calls reuse the groups even if the home search failed.
            if (mGroupedWiFiInfoLists == null && mTodayWifiInfoList != null) {
                mGroupedWiFiInfoLists = cluster(mTodayWifiInfoList);
            }

            if (mGroupedWiFiInfoLists != null) {
                for (ArrayList<WiFiInfoModel> wiFiInfoModels : mGroupedWiFiInfoLists) {
                    int connectedSSIDIndex = NOT_FOUND;
                    String connectedStateSSID = null;
                    // Only groups with at least 17 records qualify; groups are tried in cluster
                    // order.
                    if (wiFiInfoModels.size() > HOME_SAMPLE_SIZE) {
                        for (int index = 0; index < wiFiInfoModels.size(); index++) {
                            String connectedSSIDName = getConnectedSSIDName(wiFiInfoModels.get(index));
                            if (connectedSSIDName != null) {
                                connectedStateSSID = connectedSSIDName.replace("\"", "");
                                connectedSSIDIndex = index;
                                break;
                            }
                        }

                        // Uses the scan of the first record that has a connected SSID, or record 0
                        // if none has one, and builds the SSID-to-BSSID map from it.
                        String[] wiFiSSIDSList = getWiFiSSIDSList(wiFiInfoModels.get(connectedSSIDIndex == NOT_FOUND ? 0 : connectedSSIDIndex));
                        HashMap<String, List<String>> hashMap = getSSIDSMapping(wiFiSSIDSList);

                        // Home needs a known connected SSID that appears as a key in that scan's
                        // map.
                        if (hashMap != null && connectedStateSSID != null && !connectedStateSSID.equalsIgnoreCase(UNKNOWN_SSID) && hashMap.get(connectedStateSSID) != null) {
                            // The connected network must have at most 2 BSSIDs.
                            if (hashMap.get(connectedStateSSID).size() <= HOME_WIFI_BSSIDS_MAX_SIZE) {
                                double commonBSSIDCount = 0;
                                Set entrySet = hashMap.entrySet();
                                Iterator iterator = entrySet.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry mentry = (Map.Entry) iterator.next();
                                    List ssidList = (List) mentry.getValue();
                                    if (ssidList.size() <= HOME_WIFI_BSSIDS_MAX_SIZE) {
                                        commonBSSIDCount = commonBSSIDCount + 1;
                                        // The count only grows, so this fires once at least 90% of
                                        // all SSIDs have at most 2 BSSIDs. For 10 SSIDs it returns
                                        // at the ninth one that qualifies.
                                        double matchingPercenatge = (commonBSSIDCount / hashMap.size()) * 100;
                                        if (matchingPercenatge >= 90) {
                                            motoLatLng = getAvgGroupLatLng(wiFiInfoModels);
                                            // Records the group's first record for
                                            // getHomeWiFiInfoModel; it is left unchanged when no
                                            // group qualifies.
                                            mHomeWiFiInfoModel = wiFiInfoModels.get(0);
                                            return motoLatLng;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }
        return motoLatLng;
    }

    /**
     * Null until getHomeLatLang has found a home group.
     */
    public WiFiInfoModel getHomeWiFiInfoModel() {
        return mHomeWiFiInfoModel;
    }

    /**
     * This will compute the Work latitude and longitude
     * Assumption is that the group will naturally have connected SSID.
     */
    public MotoLatLng getWorkLatLang(Context context) {
        // Lazy loading and clustering work as in getHomeLatLang, through the same cached fields.
        // An exception at any step returns null.
        MotoLatLng motoLatLng = null;
        try {
            if (mTodayWifiInfoList == null) {
                mTodayWifiInfoList = WiFiInfoDAOImpl.getInstance(context).getYesterdayWiFiSSIDSInfo();
            }

            if (mGroupedWiFiInfoLists == null && mTodayWifiInfoList != null) {
                mGroupedWiFiInfoLists = cluster(mTodayWifiInfoList);
            }

            if (mGroupedWiFiInfoLists != null) {
                for (ArrayList<WiFiInfoModel> wiFiInfoModels : mGroupedWiFiInfoLists) {
                    String connectedStateSSID = null;
                    int connectedSSIDIndex = NOT_FOUND;
                    // Only groups with at least 17 records are considered, in cluster order.
                    if (wiFiInfoModels.size() > WORK_SAMPLE_SIZE) {
                        for (int index = 0; index < wiFiInfoModels.size(); index++) {
                            String connectedSSIDName = getConnectedSSIDName(wiFiInfoModels.get(index));

                            if (connectedSSIDName != null) {
                                connectedStateSSID = connectedSSIDName.replace("\"", "");
                                connectedSSIDIndex = index;
                                break;
                            }
                        }

                        String[] wiFiSSIDSList = getWiFiSSIDSList(wiFiInfoModels.get(connectedSSIDIndex == NOT_FOUND ? 0 : connectedSSIDIndex));
                        HashMap<String, List<String>> hashMap = getSSIDSMapping(wiFiSSIDSList);

                        // With a known connected SSID, only its BSSID count decides; if that SSID
                        // is not a key in the map, the group is skipped without trying the ratio
                        // test.
                        if (hashMap != null && connectedStateSSID != null && !connectedStateSSID.equalsIgnoreCase(UNKNOWN_SSID)) {
                            if (hashMap.get(connectedStateSSID) != null) {
                                // At least 4 BSSIDs on the connected network marks the group as
                                // work.
                                if (hashMap.get(connectedStateSSID).size() >= WORK_WIFI_BSSIDS_MIN_SIZE) {
                                    motoLatLng = getAvgGroupLatLng(wiFiInfoModels);
                                    mWorkWiFiInfoModel = wiFiInfoModels.get(0);
                                    return motoLatLng;
                                }
                            }
                        } else {
                            // Runs when there is no connected SSID, or it is the unknown
                            // placeholder. The group is work once at least 30% of all SSIDs in the
                            // scan have 4 or more BSSIDs.
                            double commonBSSIDCount = 0;
                            Set entrySet = hashMap.entrySet();
                            Iterator iterator = entrySet.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry mentry = (Map.Entry) iterator.next();
                                List ssidList = (List) mentry.getValue();
                                if (ssidList.size() >= 4) {
                                    commonBSSIDCount = commonBSSIDCount + 1;
                                    double matchingPercenatge = (commonBSSIDCount / hashMap.size()) * 100;
                                    // For 10 SSIDs this returns at the third SSID with 4 or more
                                    // BSSIDs; for 3 SSIDs, at the first.
                                    if (matchingPercenatge >= 30) {
                                        motoLatLng = getAvgGroupLatLng(wiFiInfoModels);
                                        // Records the group's first record for
                                        // getWorkWiFiInfoModel.
                                        mWorkWiFiInfoModel = wiFiInfoModels.get(0);
                                        return motoLatLng;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }
        return motoLatLng;
    }

    /**
     * Null until getWorkLatLang has found a work group.
     */
    public WiFiInfoModel getWorkWiFiInfoModel() {
        return mWorkWiFiInfoModel;
    }
}
