package com.qualcomm.qti.qesdk.QSH;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.qualcomm.qti.qesdk.QesdkStatusException;
import com.qualcomm.qti.qesdkIntf.IQesdk;
import com.qualcomm.qti.qesdkIntf.IQesdkCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkEventCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;
import com.qualcomm.qti.qesdkIntf.IQesdkWrapperCallBack;

import java.util.ArrayList;

/**
 * Manager for the Sensors driver functionality
 */
public final class SensorsManager {
  /**
   * Either 0 or 1. It is 1 only while this instance holds one reference in
   * SensorsManagerReference.init_count, so deinit releases exactly one.
   */
  private int init_flag;
  private IQesdk qesdkManager = null;

   /**
   * Constructor for SensorsManager.java.
   *
   * @param qesdk The qesdk manager to use
   */
  public SensorsManager(IQesdk qesdk){
    // A new instance holds no reference and no session. A sessionId of 0 means "not initialized"
    // to the API checks below.
    init_flag=0;
    this.qesdkManager = qesdk;
    this.sessionId = 0;
  }

  /**
   *  Wrapper callback class used for SAP Session events.
   */
  public class SensorsWrapperCallBack implements IQesdkWrapperCallBack{
    public SensorsWrapperCallBack(){
    }

    /**
     * Get triggered when there is an session event
     *
     * @param event_id The occured session event.
     */
    @Override
    public void onSessionEvent(int event_id){}
  };


  private final IQesdkWrapperCallBack wrapperCallback = new SensorsWrapperCallBack();
  private int sessionId;

  /**
   * OPCODE and SUBSYSTEM_ID are passed together to both qesdkManager.init and qesdkManager.deinit.
   * They must stay in step so deinit closes the session that init opened.
   */
  private static final int OPCODE = 0x11;    /// OPCODE for QSH SAP
  private static final int SUBSYSTEM_ID = 2601;  /// Diag Subsystem Id for QSH SAP
  /**
   * Reported unchanged by get_highest_version.
   */
  private static final int HIGHEST_VERSION = 1;  /// Version of SAP

  /**
   * This method is used to pack Binary blob into a bundle.
   *
   * @param mess The binary blob to be packed
   *
   * @return The packed binary blob as a bundle
   */
  private Bundle packBnryBlb(ArrayList<byte[]> mess){
    int mess_len = mess.size();
    Bundle bnlb = new Bundle();
    for(int i = 0;i<mess_len;i++)
      bnlb.putByteArray(String.valueOf(i),mess.get(i));
    return bnlb;
  }

  /**
   * This method is used to unpack Binary blob which is stored in bundle
   *
   * @param bnlb The binary blob to be unpacked
   *
   * @return the unpaked binary blob as an arraylist
   */
  private  ArrayList<byte []> unpackBnryBlb(Bundle bnlb){
    int mess_len = bnlb.size();
    ArrayList<byte []> mess = new ArrayList<byte[]>();
    for(int i = 0;i<mess_len;i++)
      mess.add(bnlb.getByteArray(String.valueOf(i)));
    return mess;
  }

  /**
   * Returns the highest version supported by this SAP.
   *
   * @return The highest version supported by this SAP
   */
  public int get_highest_version()
  {
    return HIGHEST_VERSION;
  }


  /**
   * Initialize sap, create sap session, register for sap events
   *
   * @param ssrName to check, when AP is coming to high power state
   *                in case of AP SSR. If nothing is to be passed null is to be passed
   * @param eventcb Refer \param eventcb of {@link IQesdkEventCallBack} to read more on IQesdkEventCallBack callback
   *
   * @return new session id.
   */
  public int init(@Nullable String ssrName, IQesdkEventCallBack eventcb){

    // With no manager, fail before touching the shared count, so a failed call leaves no reference
    // to release.
    if(qesdkManager==null){
      return -1;
    }

    int ret = 0;
    if(init_flag==0){
      // Only the first instance in the process opens the platform session. Later instances reuse
      // the stored id and only add a reference.
      if(SensorsManagerReference.init_count==0){
        ret = qesdkManager.init(ssrName,OPCODE,SUBSYSTEM_ID,eventcb);
        sessionId = ret;
        // The shared id is stored before the result is checked, so a failure value (<= 0) is also
        // recorded here.
        SensorsManagerReference.gsession_id = sessionId;
        // On failure neither the count nor init_flag changes, so the next init call on any
        // instance tries the platform init again.
        if(sessionId<=0)
          return sessionId;
        // The count grows only after a successful platform init.
        SensorsManagerReference.init_count++;
      }
      else{
        // No platform call here. This instance joins the session that is already open and counts
        // as one more holder.
        SensorsManagerReference.init_count = (SensorsManagerReference.init_count)+1;
        // Read from shared state, so every initialized instance reports the same session id.
        sessionId = SensorsManagerReference.gsession_id;
      }
      // Set last, so calling init again on this instance refreshes the id instead of adding a
      // second reference.
      init_flag=1;
    }
    else{
      //Incase to check if the previous session id is valid
      if(sessionId != SensorsManagerReference.gsession_id)
        sessionId = SensorsManagerReference.gsession_id;
    }
    // Positive on success. A value <= 0 is the platform init failure passed back unchanged.
    return sessionId;
  }

  /**
   * Cleans up various resources used by sap and callbacks registered to SAP sessions
   *
   * @return Success: 0, Failure: -1
   */
  public int deinit(){
    int ret=0;
    if(qesdkManager==null)
      return -1;
    // Example: two instances call init, so the count is 2. The first deinit drops it to 1 with no
    // platform call. The second drops it to 0 and closes the session.
    if(init_flag==1){
      SensorsManagerReference.init_count = (SensorsManagerReference.init_count)-1;
      if(SensorsManagerReference.init_count==0){
        ret = qesdkManager.deinit(OPCODE,SUBSYSTEM_ID);
      }
      init_flag=0;
    }
    else{
      // An instance that never called init can still close the platform session, but only if the
      // platform reports it is initialized and no instance holds a reference. Otherwise it returns
      // -1 and sessionId is left as is.
      if(qesdkManager.checkGlobalInit() && SensorsManagerReference.init_count==0)
        ret=qesdkManager.deinit(OPCODE,SUBSYSTEM_ID);
      else if(init_flag==0)
        return -1;
    }
    // Cleared even when the platform deinit returned an error code.
    sessionId=0;
    return ret;
  }


  /* ---------------------------------------SENSORS APIS-------------------------------------*/


   /**
   * Creates a session.
   * This function is a synchronous call.
   *
   *@throws com.qualcomm.qti.qesdk.QesdkStatusException when status is non-zero.
   *@return session ID created for this transaction.
   */
  public int create_session() throws QesdkStatusException {
    Bundle bundle = new Bundle();

    if(this.qesdkManager==null){
      Log.e("Qesdk","the handle to qesdk is null. Consider IQesdk.createInstance(..)");
      return -1;
    }
    // The task is sent with the manager's current session id, not this instance's copy. sessionId
    // only gates whether the call may proceed.
    int tmp_session_id = qesdkManager.getSessionId();
    // Proceeds if this instance holds a session or the platform was initialized by anyone.
    // Otherwise -1 is returned without an exception.
    if(!(sessionId > 0||qesdkManager.checkGlobalInit())){
      Log.e("Qesdk","session isn't initialized. Consider initializing a session!");
      return -1;
    }
    Bundle bundl = this.qesdkManager.PerformTask(tmp_session_id, SensorsApis.SENSORS_API_CREATE_SESSION, bundle);
    // Bundle.getInt returns 0 for a missing key, so a response without "status" counts as success.
    int status = bundl.getInt("status");
    if (status != 0) {
      throw new QesdkStatusException(status);
    }
    // Results come back under positional keys; "0" carries the created session id.
    return bundl.getInt("0");
  }


   /**
   * Delete the session created by create_session.
   * This function is a synchronous function.
   *
   *@throws QesdkStatusException when status is non-zero.
   *
   *@param session_id The session_id of the session that has been created by create_session
   *return session ID deleted for this transaction.
   */
  public int delete_session(int session_id) throws QesdkStatusException {
    Bundle bundle = new Bundle();

    if(this.qesdkManager==null){
      Log.e("Qesdk","the handle to qesdk is null. Consider IQesdk.createInstance(..)");
      return -1;
    }
    int tmp_session_id = qesdkManager.getSessionId();
    if(!(sessionId > 0||qesdkManager.checkGlobalInit())){
      Log.e("Qesdk","session isn't initialized. Consider initializing a session!");
      return -1;
    }
    // Arguments go in under positional keys starting at "0", in the order the API expects them.
    bundle.putInt("0",session_id);
    Bundle bundl = this.qesdkManager.PerformTask(tmp_session_id, SensorsApis.SENSORS_API_DELETE_SESSION, bundle);
    int status = bundl.getInt("status");
    if (status != 0) {
      throw new QesdkStatusException(status);
    }
    return bundl.getInt("0");
  }


   /**
   * Get the list of all sensors that are supported by the registries.
   * This function is a synchronous function.
   *
   *@throws QesdkStatusException when status is non-zero.
   *
   *@return ArrayList of all sensors that the registries provide support for.
   */
  public ArrayList<String> get_sensors_list() throws QesdkStatusException {
    Bundle bundle = new Bundle();

    if(this.qesdkManager==null){
      Log.e("Qesdk","the handle to qesdk is null. Consider IQesdk.createInstance(..)");
      // On a failed precondition this returns null, not an empty list, so callers must check for
      // null.
      return null;
    }
    int tmp_session_id = qesdkManager.getSessionId();
    if(!(sessionId > 0||qesdkManager.checkGlobalInit())){
      Log.e("Qesdk","session isn't initialized. Consider initializing a session!");
      return null;
    }
    Bundle bundl = this.qesdkManager.PerformTask(tmp_session_id, SensorsApis.SENSORS_API_GET_SENSORS_LIST, bundle);
    int status = bundl.getInt("status");
    if (status != 0) {
      throw new QesdkStatusException(status);
    }
    // May be null if the response has no list under "0".
    return bundl.getStringArrayList("0");
  }

   /**
   * The API to register for receiving sensor-specific error callbacks. This function is an
   * asynchronous function.
   *
   *@throws QesdkStatusException when status is non-zero.
   *
   *@param reg_type Type of error callback that is to be received.
   *@param E_Callback The callback that is called each time an error occurs. Refer
   * \param cb of {@link com.qualcomm.qti.qesdk.QSH.ISensorsCBs.Ierror_callback_type} for more details
   */
  public void register_error_callback(int reg_type, ISensorsCBs.Ierror_callback_type E_Callback) throws QesdkStatusException {
    Bundle bundle = new Bundle();

    if(this.qesdkManager==null){
      Log.e("Qesdk","the handle to qesdk is null. Consider IQesdk.createInstance(..)");
      return ;
    }
    int tmp_session_id = qesdkManager.getSessionId();
    if(!(sessionId > 0||qesdkManager.checkGlobalInit())){
      Log.e("Qesdk","session isn't initialized. Consider initializing a session!");
      return;
    }
    bundle.putInt("0",reg_type);
    // The returned bundle only says whether registration was accepted. Errors arrive later on this
    // listener, possibly many times.
    Bundle bundl = this.qesdkManager.PerformTaskAsync(tmp_session_id, SensorsApis.SENSORS_API_REGISTER_ERROR_CALLBACK, bundle,
            new IQesdkCallBack() {
              @Override
              public void onValues(IQesdkFunctionType api, Bundle result) {
                int e_status=result.getInt("status");
                // A non-zero status or a null E_Callback only logs. With a null callback the log
                // shows status 0 even though nothing failed.
                if(e_status==0 && E_Callback!=null){
                  // Each error carries two ints, under keys "0" and "1".
                  E_Callback.onValues(result.getInt("0"),result.getInt("1"));
                }
                else{
                  Log.e("Qesdk","response failed with status "+e_status);
                }
              }
            });
    int status = bundl.getInt("status");
    if (status != 0) {
      throw new QesdkStatusException(status);
    }
  }

   /**
   * The API to register for receiving sensor data events.
   * This function is an asynchronous function.
   *
   *@throws QesdkStatusException when status is non-zero.
   *
   *@param register_type is a bitmask of the sensors data for which event callbacks are to be received.
   *@param callback The callback that is called each time an event occurs. Refer
   * \param cb of {@link com.qualcomm.qti.qesdk.QSH.ISensorsCBs.Ievent_callback_type} for more details
   */
  public void register_event_callback(int register_type, ISensorsCBs.Ievent_callback_type callback) throws QesdkStatusException {
    Bundle bundle = new Bundle();

    if(this.qesdkManager==null){
      Log.e("Qesdk","the handle to qesdk is null. Consider IQesdk.createInstance(..)");
      return ;
    }
    int tmp_session_id = qesdkManager.getSessionId();
    if(!(sessionId > 0||qesdkManager.checkGlobalInit())){
      Log.e("Qesdk","session isn't initialized. Consider initializing a session!");
      return;
    }
    bundle.putInt("0",register_type);
    // As with error registration, the return value covers only the registration; events arrive on
    // this listener afterwards.
    Bundle bundl = this.qesdkManager.PerformTaskAsync(tmp_session_id, SensorsApis.SENSORS_API_REGISTER_EVENT_CALLBACK, bundle,
            new IQesdkCallBack() {
              @Override
              public void onValues(IQesdkFunctionType api, Bundle result) {
                int e_status=result.getInt("status");
                // A non-zero status or a null callback drops the event after logging.
                if(e_status==0 && callback!=null){
                  // The event payload is a byte array under "0" with an int under "1". The array
                  // is passed on without copying here.
                  callback.onValues(result.getByteArray("0"),result.getInt("1"));
                }
                else{
                  Log.e("Qesdk","response failed with status "+e_status);
                }
              }
            });
    int status = bundl.getInt("status");
    if (status != 0) {
      throw new QesdkStatusException(status);
    }
  }

   /**
   * Send request to the target.
   * This function is a synchronous function.
   *
   *@throws QesdkStatusException when status is non-zero.
   *
   *@param msg_id Global message id assigned to the message type supported by the registries.
   *@param body The binary blob to be sent if the request requires parameters.
   *@return The result value returned by the target.
   */

  public int send_request(int msg_id,byte[] body) throws QesdkStatusException {
    Bundle bundle = new Bundle();

    if(this.qesdkManager==null){
      Log.e("Qesdk","the handle to qesdk is null. Consider IQesdk.createInstance(..)");
      return -1;
    }
    int tmp_session_id = qesdkManager.getSessionId();
    if(!(sessionId > 0||qesdkManager.checkGlobalInit())){
      Log.e("Qesdk","session isn't initialized. Consider initializing a session!");
      return -1;
    }
    bundle.putInt("0",msg_id);
    // The body goes in as given; a null body is stored as a null entry under "1".
    bundle.putByteArray("1",body);
    Bundle bundl = this.qesdkManager.PerformTask(tmp_session_id, SensorsApis.SENSORS_API_SEND_REQUEST, bundle);
    int status = bundl.getInt("status");
    if (status != 0) {
      throw new QesdkStatusException(status);
    }
    // The target's result value comes back under "0".
    return bundl.getInt("0");
  }

};
/* ---------------------------------------END OF SENSORS APIS-------------------------------------*/
