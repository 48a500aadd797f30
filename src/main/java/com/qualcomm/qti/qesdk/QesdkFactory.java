package com.qualcomm.qti.qesdk;

import android.content.Context;

import com.qualcomm.qti.qesdkIntf.IQesdk;

/**
 * Hands out the process's QESDK instance. Null when the platform library is not on the device
 * (see QesdkBase.getInstance); callers such as ODPManager and SensorsManager handle null.
 */
public final class QesdkFactory {
  private QesdkFactory() {
  }

  public static IQesdk getInstance(Context context) {
    return QesdkBase.getInstance(context);
  }
}
