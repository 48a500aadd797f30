package com.qualcomm.qti.qesdkIntf;

/**
 * Receives QESDK framework events: a status (or opcode) and the subsystem ids it concerns.
 */
public interface IQesdkEventCallBack {
  void onEvent(int status, int[] subSystemIdList);
}
