package com.qualcomm.qti.qesdkIntf;

import android.util.Pair;

import java.util.List;

/**
 * The features and API descriptions the platform reports.
 */
public interface IQesdkApiInfo {
  List<String> getApiNameList(String featureName);

  List<Pair<String, Integer>> getFeatureList();

  List<String> getFullInfo(String featureName);
}
