package com.qualcomm.qti.qesdkIntf;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.qesdk.QesdkFactory;
import com.qualcomm.qti.qesdk.QesdkFunctionInfo;

import java.util.HashMap;
import java.util.Vector;

/**
 * Interface for QESDK in order to create an instance, and perform all the operations such as
 * synchronous and asynchronous operations and be used across multiple SAP.
 */
public interface IQesdk {

  /**
   * Obtains an IQesdk instance from QesdkFactory.
   *
   * @param context Context in which its executed
   *
   * @return an IQesdk instance.
   */
  static IQesdk createInstance(Context context) {
    // A static helper, so callers get an instance without naming the factory. Whatever
    // QesdkFactory.getInstance returns is passed through here unchecked; callers such as
    // SensorsManager return -1 when handed null.
    return QesdkFactory.getInstance(context);
  }

  /**
   * This function can be used by the APs to send requests(if any) and receive responses related to SAP
   * on their registered callbacks. This function is synchronous in nature.
   *
   * @param sessionId of the SAP.
   * @param task Refer \param task of {@link IQesdkFunctionType} to read more on QesdkFunctionType
   * @param args Refer \param args of {@link Bundle} to send arguments as part of PerformTask function
   * to the SAP server/service
   *
   * @return Response from SAP server/service.
   */
  Bundle PerformTask(final int sessionId, final IQesdkFunctionType task, final Bundle args);

  /**
   * This function can be used by the APs to send requests(if any) and receive responses related to SAP
   * on their registered callbacks. This function is Asynchronous in nature.
   *
   * @param sessionId of the SAP.
   * @param task Refer \param task of {@link IQesdkFunctionType} to read more on IQesdkFunctionType
   * @param args Refer \param args of {@link Bundle} to send arguments as part of PerformTask function
   * to the SAP server/service
   * @param listener Refer \param listener of {@link IQesdkCallBack} to read more on IQesdkCallBack
   *
   * @return Status of performing the task
   */
  Bundle PerformTaskAsync(final int sessionId, final IQesdkFunctionType task, final Bundle args,
                          IQesdkCallBack listener);

  /**
   * This function can be used by the APs to send requests(if any) and receive responses related to SAP
   * on their registered callbacks. This function is synchronous in nature.
   *
   * @param sessionId of the SAP.
   * @param functionInfo Refer \param functionInfo of {@link QesdkFunctionInfo} to read more on IQesdkFunctionType
   * @param args Refer \param args of {@link Bundle} to send arguments as part of PerformTask function
   * to the SAP server/service
   *
   * @return Response from SAP server/service.
   */
  Bundle PerformSingleTask(final int sessionId, final QesdkFunctionInfo functionInfo, final Bundle args);


  /**
   * This function can be used by the APs to send requests(if any) and receive responses related to SAP
   * on their registered callbacks. This function is Asynchronous in nature.
   *
   * @param sessionId of the SAP.
   * @param functionInfo Refer \param functionInfo of {@link QesdkFunctionInfo} to read more on IQesdkFunctionType
   * @param args Refer \param args of {@link Bundle} to send arguments as part of PerformTask function
   * to the SAP server/service
   * @param listener Refer \param listener of {@link IQesdkCallBack} to read more on IQesdkCallBack
   *
   * @return Status of performing the task
   */
  Bundle PerformSingleTaskAsync(final int sessionId, final QesdkFunctionInfo functionInfo,
                                final Bundle args, IQesdkCallBack listener);

  /**
   * Initializes the SAP Fw with the name of SSR process set to default_ssr_process
   *
   * @param eventCallBack Refer \param eventCallBack of {@link IQesdkEventCallBack} to read more on IQesdkEventCallBack
   *
   * @return return Session ID of SAP.
   */
  int init(IQesdkEventCallBack eventCallBack);

  /**
   * Initializes the SAP Fw with the name of SSR process set to default_ssr_process
   *
   * @param ssrName to check, when AP is coming to high power state
   *                in case of AP SSR. If nothing is to be passed null is to be passed
   * @param eventCallBack Refer \param eventCallBack of {@link IQesdkEventCallBack} to read more on IQesdkEventCallBack
   *
   * @return return Session ID of SAP.
   */
  int init(@Nullable String ssrName, IQesdkEventCallBack eventCallBack);

  /**
   * Initializes the SAP Fw with the name of SSR process set to default_ssr_process and specified OPCODE.
   *
   * @param ssrName to check, when AP is coming to high power state
   *                in case of AP SSR. If nothing is to be passed null is to be passed
   * @param opcode Diag OPCODE for the SAP.
   * @param subsystemId Subsystem ID for the SAP.
   * @param eventCallBack Refer \param eventCallBack of {@link IQesdkEventCallBack} to read more on IQesdkEventCallBack
   *
   * @return return Session ID of SAP.
   */
  int init(@Nullable String ssrName, int opcode, int subsystemId, @NonNull IQesdkEventCallBack eventCallBack);

  /**
   * Get the session id from the prev init call.
   *
   * @return return Session ID of the recently created SAP session.
   */
  int getSessionId();

  /**
   * Check whether SAP FW is in init state.
   *
   * @return true when init is done, else false.
   */
  boolean checkGlobalInit();

  /**
   * Cleanup the SAP based on a particular opcode and Subsystem Id.
   *
   * @param opcode Diag OPCODE for the SAP
   * @param subsystemcode Subsystem ID for the SAP.
   *
   * @return SUCCESS when deInit is successful, else Error_Code.
   */
  int deinit(int opcode, int subsystemcode);

  /**
   * Cleanup the SAP which is running on the default OPCODE and Subsystem Id.
   *
   * @return SUCCESS when deInit is successful, else Error_Code.
   */
  int deinit();

  /*
     * Returns map of all the supported APIs and the corresponding QesdkFunctionInfo
     * for each  of them.
     *
     * @ return HashMap<Pair < String , Integer > , String[]> HashMap containing
     * Pair<serviceName,serviceVersion> as the key and String array as value which
     * contains string corresponding to qesdkFunctionInfo of the API.
     *
     * @ method_return The value of each mapping contains a string which is a concatenation
     * of details of QesdkFunctionInfo Object.
     */
  HashMap<Pair<String, Integer>, String[]> getSupportedAPI();

  /**
   * Returns Strings of all the supported APIs.
   *
   * @return String describing the supported APIs
   */
  String getSupportedApis();

  /**
   * Obtain the names of all the Supported APIs.
   *
   * @param nestedHashMap HashMap of the supported APIs
   *
   * @return Vector<String>
   */
  Vector <String> getSupportedApinames(HashMap<Pair<String, Integer>, String[]> nestedHashMap);

  /**
   * Obtain Support Api Info corresponding to QesdkFunctionInfo.
   *
   * @return IQesdkApiInfo
   */
  IQesdkApiInfo getSupportedApiInfo();
}
