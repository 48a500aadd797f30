package com.qualcomm.qti.qesdk;

import android.text.TextUtils;
import android.util.Pair;

import com.qualcomm.qti.qesdkIntf.IQesdkApiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the features and the API descriptions reported for each feature.
 */
public class QesdkApiInfo implements IQesdkApiInfo {
    private static final String TAG = "QesdkApiInfo";

    private final Map<String, QesdkFeatureInfo> featureMap;

    /**
     * Null or empty input gives a map with no features, so every lookup returns an empty list.
     */
    public QesdkApiInfo(Map<Pair<String, Integer>, String[]> apiInfoMap) {
        Map<Pair<String, Integer>, String[]> localMap = null;
        if (apiInfoMap != null && !apiInfoMap.isEmpty()) {
            localMap = new HashMap<>(apiInfoMap);
        } else {
            localMap = Collections.emptyMap();
        }
        featureMap = parseApiData(localMap);
    }

    /**
     * Several keys may name the same feature with different versions; they merge into one
     * QesdkFeatureInfo. Keys that are null or have an empty name are dropped.
     */
    private static Map<String, QesdkFeatureInfo> parseApiData(Map<Pair<String, Integer>, String[]> apiDataFromNative) {
        Map<String, QesdkFeatureInfo> parsedMap = new HashMap<>();
        for (Map.Entry<Pair<String, Integer>, String[]> entry : apiDataFromNative.entrySet()) {
            Pair<String, Integer> key = entry.getKey();
            if (key == null) {
                continue;
            }
            String[] gen9Apis = entry.getValue();
            String featureName = key.first;
            if (TextUtils.isEmpty(featureName)) {
                continue;
            }
            Integer version = key.second;

            // Example: ("A",1) with one API and ("A",3) with two give feature A at version 3 with
            // three APIs. A null version leaves the stored one unchanged, so a feature can end
            // with a null version.
            QesdkFeatureInfo featureInfo = parsedMap.get(featureName);
            if (featureInfo == null) {
                featureInfo = new QesdkFeatureInfo(featureName);
                parsedMap.put(featureName, featureInfo);
            }

            // Keep the highest version reported for the feature.
            if (version != null && (featureInfo.version == null || version >= featureInfo.version)) {
                featureInfo.version = version;
            }

            List<String> apiNameList = featureInfo.apiNameList;
            List<String> apiJsonList = featureInfo.apiJsonList;
            // apiNameList and apiJsonList grow together, so index i in one matches index i in the
            // other. Strings that are empty, not JSON, lack a "func" object or have no func name
            // are skipped. Duplicates are kept.
            if (gen9Apis != null && gen9Apis.length > 0) {
                for (String json : gen9Apis) {
                    if (TextUtils.isEmpty(json)) {
                        continue;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("func")) {
                            String apiName = jsonObject.getJSONObject("func").optString("name");
                            if (!TextUtils.isEmpty(apiName)) {
                                apiNameList.add(apiName);
                                apiJsonList.add(json);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return parsedMap;
    }


    /**
     * Get a list of API names based on the feature name.
     *
     * @param featureName The feature name that the api will quote.
     * @return result is the list of api names or
     * <b>Collections.emptyList()</b> for the case where there is an error.
     */
    @Override
    public List<String> getApiNameList(String featureName) {
        // The stored list itself is returned, not a copy. A null or unknown name gives the
        // immutable empty list.
        QesdkFeatureInfo featureInfo = featureMap.get(featureName);
        if (featureInfo == null) {
            return Collections.emptyList();
        }
        return featureInfo.apiNameList;
    }

    /**
     * Get available list of the supported features.
     *
     * @return result is the list of the feature name and version
     * or an empty list when there is none.
     */
    @Override
    public List<Pair<String, Integer>> getFeatureList() {
        // Order follows HashMap iteration and is not fixed. The version in a pair may be null.
        List<Pair<String, Integer>> result = new ArrayList<>();
        if (featureMap != null && !featureMap.isEmpty()) {
            for (Map.Entry<String, QesdkFeatureInfo> entry : featureMap.entrySet()) {
                QesdkFeatureInfo featureInfo = entry.getValue();
                if (featureInfo == null) {
                    continue;
                }
                result.add(new Pair<>(featureInfo.featureName, featureInfo.version));
            }
        }
        return result;
    }

    /**
     * Get available list of the supported api full informations based on the feature name.
     *
     * @param featureName The feature name that the api will quote.
     * @return result is the list of the api full infos json string or <b>Collections.emptyList()</b> for the
     * case where there is an error.
     */
    @Override
    public List<String> getFullInfo(String featureName) {
        QesdkFeatureInfo featureInfo = featureMap.get(featureName);
        if (featureInfo == null) {
            return Collections.emptyList();
        }
        return featureInfo.apiJsonList;
    }
}
