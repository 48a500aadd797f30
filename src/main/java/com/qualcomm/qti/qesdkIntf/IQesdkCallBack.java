package com.qualcomm.qti.qesdkIntf;

import android.os.Bundle;

/**
 * Receives the result of an asynchronous task: the task's function type and its output bundle
 * ("status" plus the outputs under "0", "1", ...).
 */
public interface IQesdkCallBack {
  void onValues(IQesdkFunctionType functionType, Bundle result);
}
