package com.qualcomm.qti.qesdkIntf;

/**
 * Session events of a SAP wrapper (ODPManager, SensorsManager).
 */
public interface IQesdkWrapperCallBack {
  void onSessionEvent(int sessionEvent);
}
