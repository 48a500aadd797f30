package com.qualcomm.qti.qesdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One feature as QesdkApiInfo collects it: its name, the highest version seen (may stay null),
 * and the API names with their JSON descriptions, index for index.
 */
class QesdkFeatureInfo {
  final String featureName;
  Integer version;
  final List<String> apiNameList = new ArrayList<>();
  final List<String> apiJsonList = new ArrayList<>();

  QesdkFeatureInfo(String featureName) {
    this.featureName = featureName;
  }
}
