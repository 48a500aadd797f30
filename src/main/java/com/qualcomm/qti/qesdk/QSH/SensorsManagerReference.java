/*
 * Static state that SensorsManager instances share for one SAP session.
 */
package com.qualcomm.qti.qesdk.QSH;

class SensorsManagerReference{
  /**
   * Count of initialized managers; SAP deinit runs only at zero.
   */
  public static int init_count=0;
  /**
   * Session id from the first init, reused by later inits.
   */
  public static int gsession_id=0;

  public SensorsManagerReference(){}
}
