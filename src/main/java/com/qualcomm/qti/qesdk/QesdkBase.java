/*
 * Implements the shared half of an SDK client: session setup and teardown around abstract native
 * hooks, and conversion between Android Bundles and the JSON text exchanged with a platform
 * library. initCommon gets a license from the app's assets or from the caller and passes it to
 * initInternal. When that returns a positive session id, initCommon records the event callback and
 * starts a thread pool. Outgoing calls are serialized by buildTaskInputData and its buildData*
 * helpers, which range-check integers against the declared argument types. Replies are turned back
 * into Bundles keyed by argument id by buildResponseCommon and its buildResponse* helpers, and the
 * inner result handler matches each reply to its pending call in mTaskMap by transaction id.
 */
package com.qualcomm.qti.qesdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.qualcomm.qti.qesdkIntf.IQesdk;
import com.qualcomm.qti.qesdkIntf.IQesdkApiInfo;
import com.qualcomm.qti.qesdkIntf.IQesdkCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkEventCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the native work (initInternal, deinitInternal) and the description lookups
 * (APIdetailsInternal, getVector, getVectorType, getStruct). This class uses those descriptions to
 * encode requests and decode replies.
 */
abstract class QesdkBase implements IQesdk {

  protected final static String LOG_TAG = "Qesdk Sdk";
  protected final static String LICENSE_FILE_NAME = "license.qti";
  /**
   * Process-wide instance handed out by getInstance; it stays null while the native library is
   * unsupported.
   */
  private static QesdkBase qesdManager = null;
  /**
   * Becomes true only after initInternal returns a positive id. getSessionId reports -1 until
   * then, and completeCleanUp resets it.
   */
  protected boolean isSessionInit;
  /**
   * Holds one entry per (opcode, subsystem id) pair that initialized successfully; initializing
   * the same pair again replaces its callback.
   */
  Map<Pair<Integer, Integer>, IQesdkEventCallBack> opcode_subsys_callback_map = new HashMap<Pair<Integer, Integer>, IQesdkEventCallBack>();
  /**
   * Static, so it is shared by every instance; each successful initCommon overwrites it.
   * QesdkFwkEventResponseHandler delivers platform events through it.
   */
  protected static IQesdkEventCallBack mQesdkFwkEventCb;
  /**
   * Positive id from initInternal. It is written into every request, and task results carrying a
   * different id are dropped.
   */
  protected int sessionId;
  protected ThreadPoolExecutor execTaskPool;
  /**
   * Pending calls keyed by transaction id. The map is synchronized because result handlers read it
   * while other code adds and clears entries.
   */
  protected final Map<Integer, QesdkFunctionTypeCallbackWrapper>
      mTaskMap = Collections.synchronizedMap(new HashMap<Integer, QesdkFunctionTypeCallbackWrapper>());
  protected QesdkUtils.QesdkThreadPoolStats mStats;
  /**
   * Set when a session is initialized with opcode 0 and subsystem 0, which is the global form used
   * by init(callback) and deinit().
   */
  protected boolean isGlobalInit = false;
  /**
   * Timer in milliseconds; initCommon and the result handler bracket their steps with start and
   * stop to log durations.
   */
  protected QesdkUtils.QesdkTimer mQesdkTimer = new QesdkUtils.QesdkTimer("ms");
  /**
   * One handler instance is shared by every pool that initTaskPool creates.
   */
  protected final QesdkRejectedTaskHandler mRejectedTaskHandler = new QesdkRejectedTaskHandler();
  /**
   * Set before the load is attempted, so loadLib tries the native library at most once per
   * process, even after a failure.
   */
  private static boolean isNDKLibLoaded = false;
  /**
   * True only when the library loaded and reported a valid version; getInstance creates an
   * instance only in that case.
   */
  private static boolean isNDKSupported = false;
  /**
   * Major platform version, -1 until loadLib reads it. buildDataFromArgs uses it to choose between
   * getVector (5 and above) and getVectorType (4 and below, including the unset -1).
   */
  private static int ndk_platform_major_ver = -1;
  /**
   * Written into a request's call_type field as "sync" or "async".
   */
  public enum CallType {
    ASYNC, SYNC
  }

  /**
   * Used to open the license from the app's assets. completeCleanUp clears it and getInstance can
   * supply it again.
   */
  private Context mContext = null;

  /**
   * Deinitializes the global session, which uses the pair opcode 0, subsystem 0.
   */
  @Override
  public int deinit() {
    return deinitInternal(0, 0);
  }

  /**
   * Passing readJson as true makes initCommon read the license file from assets.
   */
  @Override
  public int init(IQesdkEventCallBack eventCallBack) {
    return initCommon(true, null, 0, 0, eventCallBack);
  }

  /**
   * Deinitialization for one opcode and subsystem pair is done entirely by the subclass.
   */
  @Override
  public int deinit(int opcode, int ssid) {
    return deinitInternal(opcode, ssid);
  }

  /**
   * A null or empty license falls back to the license file bundled in the app's assets; any other
   * string is used as the license text itself.
   */
  @Override
  public int init(@Nullable String license, IQesdkEventCallBack eventCallBack) {
    int result = -1;

    if (null == license || license.isEmpty()) {
      result = initCommon(true, null, 0, 0, eventCallBack);
    } else {
      result = initCommon(false, license, 0, 0, eventCallBack);
    }

    return result;
  }

  /**
   * Same fallback as the two-argument init, but the registration is for the given opcode and
   * subsystem pair rather than the global 0, 0.
   */
  @Override
  public int init(@Nullable String license, int opcode, int ssid,
      IQesdkEventCallBack eventCallBack) {
    int result = -1;

    if (null == license || license.isEmpty()) {
      result = initCommon(true, null, opcode, ssid, eventCallBack);
    } else {
      result = initCommon(false, license, opcode, ssid, eventCallBack);
    }

    return result;
  }

  /**
   * Returns -1 before a successful init or after completeCleanUp, even though the sessionId field
   * is then 0.
   */
  @Override
  public int getSessionId() {
    return isSessionInit ? sessionId : -1;
  }

  /**
   * Wraps the same map that getSupportedAPI returns.
   */
  @Override
  public IQesdkApiInfo getSupportedApiInfo() {
    return new QesdkApiInfo(APIdetailsCommon());
  }

  /**
   * Each value string is parsed as JSON and its func.name is collected. For example,
   * {"func":{"name":"f"}} adds "f". A string that fails to parse is skipped after printing a stack
   * trace, and a null map yields an empty vector. The order follows HashMap iteration, so it is
   * unspecified.
   */
  @Override
  public Vector<String>
      getSupportedApinames(HashMap<Pair<String, Integer>, String[]> api_details_info) {
    Vector<String> api_name_list = new Vector<String>();
    if (api_details_info != null) {
      for (Pair<String, Integer> i : api_details_info.keySet()) {
        String[] funcs = api_details_info.get(i);
        for (int j = 0; j < funcs.length; j++) {
          try {
            JSONObject json_api = new JSONObject(funcs[j]);
            JSONObject json_func = json_api.getJSONObject("func");
            api_name_list.add(json_func.getString("name"));
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
        }
      }
    }
    return api_name_list;
  }

  /**
   * Starts with no session and no pool; initCommon creates the pool later.
   */
  public QesdkBase(Context context) {
    mContext = context;
    isSessionInit = false;
    sessionId = 0;
    execTaskPool = null;
    mStats = null;
  }

  @Override
  public HashMap<Pair<String, Integer>, String[]> getSupportedAPI() {
    return APIdetailsCommon();
  }

  @Override
  public boolean checkGlobalInit() {
    return isGlobalInit;
  }

  /**
   * Exists as a single public entry point over the subclass's description map, which both
   * getSupportedAPI and getSupportedApiInfo use.
   */
  public HashMap<Pair<String, Integer>, String[]> APIdetailsCommon() {
    return APIdetailsInternal();
  }

  /**
   * Values are JSON strings, each with a "func" object holding at least a "name", as read by
   * getSupportedApinames.
   */
  public abstract HashMap<Pair<String, Integer>, String[]> APIdetailsInternal();

  /**
   * The returned description must have a "type" field, which gives the element type. For vectors
   * of structs it must also have "struct_name". It is used only when the platform major version is
   * 5 or above.
   */
  public abstract JSONObject getVector(IQesdkFunctionType fType, String vectorName);

  /**
   * Returns the element type name for a named vector, or null; callers treat null as failure.
   */
  public abstract String getVectorType(IQesdkFunctionType fType, String vectorName);

  /**
   * Sync and async replies are decoded identically by buildResponseCommon.
   */
  public boolean buildSyncResponse(Bundle resultBundle, QesdkDataParser dataParser,
      IQesdkFunctionType fType) {
    return buildResponseCommon(resultBundle, dataParser, fType);
  }

  public boolean buildAsyncResponse(Bundle resultBundle, QesdkDataParser dataParser,
      IQesdkFunctionType fType) {
    return buildResponseCommon(resultBundle, dataParser, fType);
  }

  /**
   * Reads "value" with the getter wide enough for the type and rejects it if it is out of range,
   * leaving the bundle untouched. For example, a uint8 of 300 fails and a uint16 of 65535 is
   * stored as an int. uint32 and uint are stored as long because their maximum, 4294967295, does
   * not fit in an int. int32 and int64 get no extra range check. Any other type name returns
   * false.
   */
  private boolean buildResponseFromIntType(Bundle resultBundle, String type, int id,
      JSONObject outputObject) {
    int intValue = 0;

    if (type.equals("uint8")) {
      try {
        intValue = outputObject.getInt("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (intValue < 0 || intValue > 255) {
        return false;
      }
      resultBundle.putInt(String.valueOf(id), intValue);
    } else if (type.equals("uint16")) {
      try {
        intValue = outputObject.getInt("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (intValue < 0 || intValue > 65535) {
        return false;
      }
      resultBundle.putInt(String.valueOf(id), intValue);
    } else if (type.equals("uint32") || type.equals("uint")) {
      // getLong accepts values beyond the int range, which the unsigned 32-bit check then limits.
      long longValue = 0;
      try {
        longValue = outputObject.getLong("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (longValue < 0 || longValue > 4294967295L) {
        return false;
      }
      resultBundle.putLong(String.valueOf(id), longValue);
    } else if (type.equals("uint64")) {
      long longValue = 0;
      try {
        longValue = outputObject.getLong("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      // uint64 can only be checked for sign, since a long cannot hold values above its own
      // maximum.
      if (longValue < 0) {
        return false;
      }
      resultBundle.putLong(String.valueOf(id), longValue);
    } else if (type.equals("int8")) {
      int signed8 = 0;
      try {
        signed8 = outputObject.getInt("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (signed8 < -128 || signed8 > 127) {
        return false;
      }
      resultBundle.putInt(String.valueOf(id), signed8);
    } else if (type.equals("int16")) {
      int signed16 = 0;
      try {
        signed16 = outputObject.getInt("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (signed16 < -32768 || signed16 > 32767) {
        return false;
      }
      resultBundle.putInt(String.valueOf(id), signed16);
    } else if (type.equals("int32") || type.equals("int")) {
      int signed32 = 0;
      try {
        signed32 = outputObject.getInt("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      resultBundle.putInt(String.valueOf(id), signed32);
    } else if (type.equals("int64")) {
      long signed64 = 0;
      try {
        signed64 = outputObject.getLong("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      resultBundle.putLong(String.valueOf(id), signed64);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Decodes one output of a reply into resultBundle under the key String.valueOf(id). A missing
   * "type" or "id" leaves them at their null or -1 defaults, and the method returns false. An
   * unrecognized type also returns false, because funcStatus is never set for it.
   */
  private boolean buildResponseFromOutput(Bundle resultBundle, JSONObject outputObject,
      IQesdkFunctionType fType) {
    boolean funcStatus = false;
    String outputType = null;
    int id = -1;
    try {
      outputType = outputObject.getString("type");
      id = outputObject.getInt("id");
    } catch (JSONException e) {
      QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
    }
    if (outputType == null || id == -1) {
      return funcStatus;
    }

    // Sends every type starting with "int" or "uint" (such as "uint16" or "int64") to the integer
    // helper, which then decides whether the exact name is supported.
    if (outputType.length() >= 3
        && (outputType.substring(0, 3).equals("int") || outputType.substring(0, 4).equals("uint"))) {
      funcStatus = buildResponseFromIntType(resultBundle, outputType, id, outputObject);
    } else if (outputType.equals("boolean")) {
      boolean bool;
      try {
        bool = outputObject.getBoolean("value");
        resultBundle.putBoolean(String.valueOf(id), bool);
        funcStatus = true;
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
      }
    } else if (outputType.equals("string")) {
      String str;
      try {
        str = outputObject.getString("value");
        resultBundle.putString(String.valueOf(id), str);
        funcStatus = true;
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
      }
    } else if (outputType.equals("float")) {
      float flt = 0;
      try {
        // Narrowed from double, so precision beyond float is lost.
        flt = (float) outputObject.getDouble("value");
        resultBundle.putFloat(String.valueOf(id), flt);
        funcStatus = true;
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
      }
    } else if (outputType.equals("double")) {
      double dbl = 0;
      try {
        dbl = outputObject.getDouble("value");
        resultBundle.putDouble(String.valueOf(id), dbl);
        funcStatus = true;
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
      }
    } else if (outputType.equals("enum")) {
      int intValue = 0;
      try {
        intValue = outputObject.getInt("value");
        resultBundle.putInt(String.valueOf(id), intValue);
        funcStatus = true;
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
      }
    } else if (outputType.equals("bnry_blb")) {
      String encoded = null;
      try {
        encoded = outputObject.getString("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (encoded == null) {
        return false;
      }
      // The value arrives as a Base64 string and is stored as raw bytes.
      byte[] decoded = Base64.getDecoder().decode(encoded);
      resultBundle.putByteArray(String.valueOf(id), decoded);
      funcStatus = true;
    } else if (outputType.equals("vector")) {
      String vectorName = null;
      try {
        vectorName = outputObject.getString("vec_name");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get vector name " + e.getMessage());
        return false;
      }
      if (vectorName == null) {
        return false;
      }

      // The element type comes from the subclass's vector description, looked up by the name in
      // the output, rather than from the output itself.
      String vectorType = getVectorType(fType, vectorName);
      if (vectorType == null) {
        return false;
      }

      JSONArray vectorData = null;
      try {
        vectorData = outputObject.getJSONArray("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get json array value " + e.getMessage());
        return false;
      }
      if (vectorData == null) {
        return false;
      }

      if (!buildResponseFromVectorType(resultBundle, vectorType, String.valueOf(id), vectorData)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build response from vector!");
        return false;
      }
      funcStatus = true;
    } else if (outputType.equals("struct")) {
      // Members are stored in a nested Bundle keyed by member id, and the depth count starts at 1
      // for this top-level struct.
      Bundle args = new Bundle();
      JSONArray memberArray = null;
      try {
        memberArray = outputObject.getJSONArray("members");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't retrieve members of a struct");
        return funcStatus;
      }

      if (!buildResponseFromStruct(args, memberArray, 1)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build response from struct");
        return false;
      }
      resultBundle.putBundle(String.valueOf(id), args);
      funcStatus = true;
    }

    return funcStatus;
  }

  /**
   * Decodes one struct member into resultBundle under its id. Unlike top-level outputs, a vector
   * member takes its element type from its own "vec_type" field. An unrecognized member type is
   * logged and skipped, and the method still returns true, so that key is simply absent.
   */
  private boolean buildResponseFromSingleStructMember(Bundle resultBundle, JSONObject member,
      int nestCount) {
    int id = -1;
    String type = null;

    try {
      type = member.getString("type");
      id = member.getInt("id");
    } catch (JSONException e) {
      QesdkUtils.LOG.e(LOG_TAG, "Couldn't retrieve member type or id");
      return false;
    }
    // Member ids become bundle keys, so negative ids are rejected.
    if (type == null || id < 0) {
      QesdkUtils.LOG.e(LOG_TAG, "Not enough info to build data");
      return false;
    }

    String key = String.valueOf(id);

    if (type.length() >= 3
        && (type.substring(0, 3).equals("int") || type.substring(0, 4).equals("uint"))) {
      if (!buildResponseFromIntType(resultBundle, type, id, member)) {
        return false;
      }
    } else if (type.equals("boolean")) {
      try {
        resultBundle.putBoolean(key, member.getBoolean("value"));
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
    } else if (type.equals("string")) {
      try {
        resultBundle.putString(key, member.getString("value"));
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
    } else if (type.equals("float")) {
      try {
        resultBundle.putFloat(key, (float) member.getDouble("value"));
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
    } else if (type.equals("double")) {
      try {
        resultBundle.putDouble(key, member.getDouble("value"));
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
    } else if (type.equals("enum")) {
      try {
        resultBundle.putInt(key, member.getInt("value"));
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
    } else if (type.equals("bnry_blb")) {
      String encoded = null;
      try {
        encoded = member.getString("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (encoded == null) {
        return false;
      }
      byte[] decoded = Base64.getDecoder().decode(encoded);
      resultBundle.putByteArray(key, decoded);
    } else if (type.equals("vector")) {
      String vectorType = null;
      try {
        vectorType = member.getString("vec_type");
      } catch (JSONException e) {
        QesdkUtils.LOG.i(LOG_TAG, "Failed to get vector type: " + e.getMessage());
        return false;
      }

      JSONArray vectorData = null;
      try {
        vectorData = member.getJSONArray("value");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get json array value " + e.getMessage());
        return false;
      }
      if (vectorData == null) {
        return false;
      }

      if (!buildResponseFromVectorType(resultBundle, vectorType, key, vectorData)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from vector!");
        return false;
      }
    } else if (type.equals("struct")) {
      Bundle args = new Bundle();
      JSONArray memberArray = null;
      try {
        memberArray = member.getJSONArray("members");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't retrieve members of a struct");
        return false;
      }

      // Each nested struct raises the depth by one, so the limit in buildResponseFromStruct bounds
      // the recursion.
      if (!buildResponseFromStruct(args, memberArray, nestCount + 1)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build response from struct");
        return false;
      }
      resultBundle.putBundle(String.valueOf(id), args);
    } else {
      QesdkUtils.LOG.e(LOG_TAG, "Unknown struct member type found: " + type);
    }

    return true;
  }

  /**
   * All members go into the same Bundle keyed by id, so a duplicate id overwrites the earlier
   * value. A top-level struct is depth 1, so ten levels of nesting decode and an eleventh fails.
   * Any failing member fails the whole struct, though members already written stay in
   * resultBundle.
   */
  private boolean buildResponseFromStruct(Bundle resultBundle, JSONArray members, int nestCount) {
    if (nestCount > 10) {
      QesdkUtils.LOG.e(LOG_TAG, "Maximum nested structure count has exceeded");
      return false;
    }
    for (int i = 0, p = members.length(); i < p; i++) {
      JSONObject member = null;
      try {
        member = members.getJSONObject(i);
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't get a single member of struct: " + e.getMessage());
        return false;
      }

      if (!buildResponseFromSingleStructMember(resultBundle, member, nestCount)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build response from single struct member");
        return false;
      }
    }

    return true;
  }

  /**
   * Stores a JSON array under key, in a container chosen by element type. enum, uint8, uint16,
   * int8, int16 and int32 (or int) become Integer ArrayLists. uint32, uint64 and int64 become
   * long[]; boolean, float and double become primitive arrays; strings become an ArrayList. Blobs
   * and structs become Bundles keyed "0", "1", and so on. There is no "uint" branch, so that name
   * returns false, as does any other unknown type. One out-of-range element fails the whole
   * vector, and nothing is stored for it.
   */
  private boolean buildResponseFromVectorType(Bundle resultBundle, String elemType, String key,
      JSONArray data) {
    if (elemType.equals("enum")) {
      ArrayList<Integer> list = new ArrayList<Integer>();
      for (int i = 0; i < data.length(); i++) {
        try {
          int enumVal = data.getInt(i);
          list.add(enumVal);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get enum from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putIntegerArrayList(key, list);
    } else if (elemType.equals("uint8")) {
      ArrayList<Integer> list = new ArrayList<Integer>();
      for (int i = 0; i < data.length(); i++) {
        try {
          int uint8Val = data.getInt(i);
          if (uint8Val < 0 || uint8Val > 255) {
            return false;
          }
          list.add(uint8Val);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get uint8 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putIntegerArrayList(key, list);
    } else if (elemType.equals("uint16")) {
      ArrayList<Integer> list = new ArrayList<Integer>();
      for (int i = 0; i < data.length(); i++) {
        try {
          int uint16Val = data.getInt(i);
          if (uint16Val < 0 || uint16Val > 65535) {
            return false;
          }
          list.add(uint16Val);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get uint16 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putIntegerArrayList(key, list);
    } else if (elemType.equals("uint32")) {
      // Sized up front, so every slot is filled or the method returns before storing.
      long[] list = new long[data.length()];
      for (int i = 0; i < data.length(); i++) {
        try {
          long uint32Val = data.getLong(i);
          if (uint32Val < 0 || uint32Val > 4294967295L) {
            return false;
          }
          list[i] = uint32Val;
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get uint32 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putLongArray(key, list);
    } else if (elemType.equals("uint64")) {
      long[] list = new long[data.length()];
      for (int i = 0; i < data.length(); i++) {
        try {
          long uint64Val = data.getLong(i);
          if (uint64Val < 0) {
            return false;
          }
          list[i] = uint64Val;
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get uint64 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putLongArray(key, list);
    } else if (elemType.equals("int8")) {
      ArrayList<Integer> list = new ArrayList<Integer>();
      for (int i = 0; i < data.length(); i++) {
        try {
          int int8Val = data.getInt(i);
          if (int8Val < -128 || int8Val > 127) {
            return false;
          }
          list.add(int8Val);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get int8 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putIntegerArrayList(key, list);
    } else if (elemType.equals("int16")) {
      ArrayList<Integer> list = new ArrayList<Integer>();
      for (int i = 0; i < data.length(); i++) {
        try {
          int int16Val = data.getInt(i);
          if (int16Val < -32768 || int16Val > 32767) {
            return false;
          }
          list.add(int16Val);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get int16 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putIntegerArrayList(key, list);
    } else if (elemType.equals("int32") || elemType.equals("int")) {
      ArrayList<Integer> list = new ArrayList<Integer>();
      for (int i = 0; i < data.length(); i++) {
        try {
          int int32Val = data.getInt(i);
          list.add(int32Val);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get int32 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putIntegerArrayList(key, list);
    } else if (elemType.equals("int64")) {
      long[] list = new long[data.length()];
      for (int i = 0; i < data.length(); i++) {
        try {
          list[i] = data.getLong(i);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get int64 from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putLongArray(key, list);
    } else if (elemType.equals("boolean")) {
      int len = data.length();
      boolean[] list = new boolean[len];
      for (int i = 0; i < len; i++) {
        try {
          list[i] = data.getBoolean(i);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get boolean from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putBooleanArray(key, list);
    } else if (elemType.equals("bnry_blb")) {
      Bundle bndl = new Bundle();
      for (int i = 0; i < data.length(); i++) {
        String encoded_string = null;
        try {
          encoded_string = data.getString(i);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get encoded string: " + e.getMessage());
          return false;
        }
        if (encoded_string == null) {
          QesdkUtils.LOG.e(LOG_TAG, "encoded string is null");
          return false;
        }
        // Each blob is decoded from Base64 and stored under its array index, for example
        // ["AA==","AQ=="] becomes a Bundle with keys "0" and "1".
        byte[] decoded = Base64.getDecoder().decode(encoded_string);
        bndl.putByteArray(String.valueOf(i), decoded);
      }
      resultBundle.putBundle(key, bndl);
    } else if (elemType.equals("string")) {
      ArrayList<String> list = new ArrayList<String>();
      for (int i = 0; i < data.length(); i++) {
        try {
          list.add(data.getString(i));
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get string from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putStringArrayList(key, list);
    } else if (elemType.equals("float")) {
      float[] list = new float[data.length()];
      for (int i = 0; i < data.length(); i++) {
        try {
          // The double is narrowed to float, as for scalar float outputs.
          list[i] = new Double(data.getDouble(i)).floatValue();
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get float from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putFloatArray(key, list);
    } else if (elemType.equals("double")) {
      double[] list = new double[data.length()];
      for (int i = 0; i < data.length(); i++) {
        try {
          list[i] = data.getDouble(i);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get double from json array " + e.getMessage());
          return false;
        }
      }
      resultBundle.putDoubleArray(key, list);
    } else if (elemType.equals("struct")) {
      Bundle arrayOfBundle = new Bundle();
      for (int i = 0; i < data.length(); i++) {
        Bundle bundle = new Bundle();
        JSONObject jObject = null;
        try {
          jObject = data.getJSONObject(i);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get struct from json array " + e.getMessage());
          return false;
        }

        JSONArray memberArray = null;
        try {
          memberArray = jObject.getJSONArray("members");
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Couldn't retrieve members of a struct");
          return false;
        }

        // Each element of a struct vector starts its own depth count at 1 rather than inheriting
        // the caller's depth.
        if (!buildResponseFromStruct(bundle, memberArray, 1)) {
          QesdkUtils.LOG.e(LOG_TAG, "Couldn't build response from struct");
          return false;
        }
        arrayOfBundle.putBundle(String.valueOf(i), bundle);
      }
      resultBundle.putBundle(String.valueOf(key), arrayOfBundle);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Maps the parser's status to the client status. 0 stays 0, -1, -2, -3 and -8 stay unchanged, -4
   * becomes -9, -6 becomes -5, -7 becomes -4, -9 becomes -7, and anything else (including -5)
   * becomes -1. Only status 0 with every output decoded returns true. If a later output fails,
   * outputs decoded earlier remain in the bundle next to the failure status, which
   * handleCbResponse later strips.
   */
  private boolean buildResponseCommon(Bundle resultBundle, QesdkDataParser dataParser,
      IQesdkFunctionType fType) {
    boolean funcStatus = false;

    // Unparseable reply data is reported as status -1 without reading anything else.
    if (!dataParser.isDataSafe()) {
      resultBundle.putInt("status", (int) -1);
      return false;
    }

    int responseStatus = dataParser.getStatus();
    switch (responseStatus) {
      case 0:
        // Written first so a fully decoded reply carries 0; each failure below overwrites it.
        resultBundle.putInt("status", (int) 0);
        // The loop runs up to the count the parser reports, not the array length. An index past
        // the array end makes getJSONObject throw, which leaves outputJsonObj null and ends with
        // status -1.
        int numOutput = dataParser.getNumberOfOutputs();
        JSONArray outputJsonArray = dataParser.getOutputs();
        if (outputJsonArray == null) {
          QesdkUtils.LOG.e(LOG_TAG, "No output responses found! dropping response.");
          resultBundle.putInt("status", (int) -1);
          return false;
        }
        for (int outputId = 0; outputId < numOutput; outputId++) {
          JSONObject outputJsonObj = null;
          try {
            outputJsonObj = outputJsonArray.getJSONObject(outputId);
          } catch (JSONException e) {
            QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
          }

          try {
            // An output whose own status is -9 stops decoding with client status -7. An output
            // without a status field throws here, is logged, and is still decoded.
            if (outputJsonObj != null && outputJsonObj.getInt("status") == -9) {
              QesdkUtils.LOG.e(LOG_TAG, "API disabled by OEM");
              resultBundle.putInt("status", (int) -7);
              return false;
            }
          } catch (JSONException e) {
            QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
          }

          if (outputJsonObj == null) {
            resultBundle.putInt("status", (int) -1);
            return false;
          }
          if (!buildResponseFromOutput(resultBundle, outputJsonObj, fType)) {
            resultBundle.putInt("status", (int) -1);
            return false;
          }
        }

        funcStatus = true;
        break;
      case -1:
        resultBundle.putInt("status", (int) -1);
        break;
      case -2:
        resultBundle.putInt("status", -2);
        break;
      case -3:
        resultBundle.putInt("status", (int) -3);
        break;
      case -4:
        resultBundle.putInt("status", (int) -9);
        break;
      case -6:
        resultBundle.putInt("status", (int) -5);
        break;
      case -7:
        resultBundle.putInt("status", -4);
        break;
      case -8:
        resultBundle.putInt("status", -8);
        break;
      case -9:
        QesdkUtils.LOG.e(LOG_TAG, "API disabled by OEM");
        resultBundle.putInt("status", (int) -7);
        break;
      default:
        resultBundle.putInt("status", (int) -1);
        break;
    }

    return funcStatus;
  }

  /**
   * Synchronized so that concurrent cleanups do not interleave. It drops the session, the event
   * callback, every pending task and the context, then shuts down the pool. shutdown lets already
   * accepted tasks finish but accepts no new ones.
   */
  public synchronized void completeCleanUp() {
    isSessionInit = false;
    sessionId = 0;
    mQesdkFwkEventCb = null;
    mTaskMap.clear();
    mContext = null;
    cleanUpTaskPool();
  }

  /**
   * Reads assets/license/<licenseName> in one read sized by available(), and decodes the bytes
   * with the platform default charset. On an IOException, such as a missing file, it returns null,
   * which initCommon treats as having no license.
   */
  private String getLicenseInfo(String licenseName) {
    String jsonString = null;
    InputStream inputStream = null;
    try {
      inputStream = mContext.getAssets().open("license/" + licenseName);
      int size = inputStream.available();
      byte[] buffer = new byte[size];
      inputStream.read(buffer);
      inputStream.close();
      jsonString = new String(buffer);
    } catch (IOException e) {
      QesdkUtils.LOG.e(LOG_TAG, "Failed to open license: " + e.getMessage());
    }

    return jsonString;
  }

  public static int getTransactionIdFromData(QesdkDataParser dataParser) {
    return dataParser.getTransactionId();
  }

  /**
   * The pool reference is kept after shutdown; initTaskPool recognizes it through isShutdown and
   * builds a new one.
   */
  private void cleanUpTaskPool() {
    if (null != execTaskPool) {
      execTaskPool.shutdown();
    }
    if (null != mStats) {
      mStats.terminate();
    }
  }

  /**
   * When readJson is true, the license argument is ignored and the asset file is read instead. A
   * null or empty license returns -1 without calling initInternal. A positive result becomes the
   * session id; for example, a result of 7 sets sessionId to 7 and maps (opcode, ssid) to the
   * callback. A zero or negative result is returned unchanged and no state changes. The timer is
   * stopped once for the license read and restarted for the registration step.
   */
  public int initCommon(boolean readJson, @Nullable String license, int opcode, int ssid,
      IQesdkEventCallBack eventCallBack) {
    int result = -1;
    mQesdkTimer.start();
    if (readJson) {
      license = getLicenseInfo(LICENSE_FILE_NAME);
      QesdkUtils.LOG.i(LOG_TAG, "License content length: " + (license == null ? 0 : license.length()));
    }
    if (license != null && !license.isEmpty()) {
      mQesdkTimer.stop(LOG_TAG, "initCommon ADK SDK license read time taken");
      result = initInternal(license, opcode, ssid);
      mQesdkTimer.start();
      if (result > 0) {
        isSessionInit = true;
        sessionId = result;
        Pair<Integer,Integer> opcode_subsys_pair = new Pair<Integer, Integer>(opcode, ssid);
        opcode_subsys_callback_map.put(opcode_subsys_pair,eventCallBack);
        mQesdkFwkEventCb = eventCallBack;
        // Only the pair 0, 0 marks the global initialization; any other pair leaves isGlobalInit
        // as it was.
        if(opcode == 0 && ssid == 0) {
          isGlobalInit = true;
        }

        // Done after registration, and initTaskPool keeps an existing live pool.
        initTaskPool();
      }
      mQesdkTimer.stop(LOG_TAG, "initcommon ADK SDK register opcode & subsys time taken");
    }

    return result;
  }

  /**
   * Expected to return a positive session id on success. initCommon passes any other value back to
   * its caller unchanged.
   */
  public abstract int initInternal(String license, int opcode, int ssid);

  public abstract int deinitInternal(int opcode, int ssid);

  /**
   * Loads the platform library and validates its version, marking the library supported only when
   * both steps succeed. The major version must be at least 1 and the minor and patch versions at
   * least 0. For example, 5.2.0 is accepted, sets ndk_platform_major_ver to 5 and is passed to
   * QesdkNative.setVersion; 0.9.1 is rejected.
   */
  public static void loadLib() {
    if (!isNDKLibLoaded) {
      isNDKLibLoaded = true;
      try {
        QesdkUtils.LOG.i(LOG_TAG, "loading library..");
        System.loadLibrary("qesdk_ndk_platform.qti");
        isNDKSupported = true;
      } catch (UnsatisfiedLinkError | NoSuchMethodError | SecurityException err) {
        QesdkUtils.LOG.i(LOG_TAG, "NDK lib not supported: " + err.getMessage());
        isNDKSupported = false;
        return;
      }

      // The -1 values mark the version as unread until the native call fills them in.
      QesdkNative.QesdkPlatVersion versionInfo =
          new QesdkNative.QesdkPlatVersion(-1 /*Major*/, -1 /*Minor*/, -1 /*Patch*/);
      try {
        QesdkNative.getPlatformVersion(versionInfo);
        int platVersionMajor = versionInfo.getMajor();
        int platVersionMinor = versionInfo.getMinor();
        int platVersionPatch = versionInfo.getPatch();
        // Recorded before validation, so a rejected version still sets the major number.
        ndk_platform_major_ver = platVersionMajor;
        if (platVersionMajor < 1 || platVersionMinor < 0 || platVersionPatch < 0) {
          QesdkUtils.LOG.i(LOG_TAG, "Invalid Platform lib version " + platVersionMajor + "."
              + platVersionMinor + "." + platVersionPatch + " loaded.");
          isNDKSupported = false;
          return;
        }
        QesdkUtils.LOG.i(LOG_TAG, "Platform lib with " + platVersionMajor + "." + platVersionMinor
            + "." + platVersionPatch + " loaded.");
        QesdkNative.setVersion(versionInfo);
      } catch (UnsatisfiedLinkError | NoSuchMethodError err) {
        QesdkUtils.LOG.i(LOG_TAG, "NDK lib not supported: " + err.getMessage());
        isNDKSupported = false;
        return;
      }
    }
  }

  /**
   * Returns null when no instance exists and the context is null, or when the native library is
   * unsupported. Because loadLib runs only once, an unsupported platform keeps returning null.
   * Once an instance exists, it is returned, and the context argument only replaces a context
   * cleared by completeCleanUp.
   */
  public static synchronized QesdkBase getInstance(Context context) {
    // Runs on every call, before any instance check.
    Log.i(LOG_TAG, "Build-Info: 15_309_378");
    Log.i(LOG_TAG, "Release Version: External");
    if ((qesdManager == null) && context != null) {
      loadLib();
      if (isNDKSupported) {
        QesdkUtils.LOG.i(LOG_TAG, "loading QesdkNative");
        // The concrete instance comes from QesdkNative; if the library is unsupported, qesdManager
        // stays null and later calls try nothing again.
        qesdManager = QesdkNative.getInstance(context);
      }
    } else if (qesdManager != null && context != null && qesdManager.mContext == null) {
      qesdManager.mContext = context;
    }
    return qesdManager;
  }

  /**
   * The returned description must have a "members" array, which drives both encoding and decoding
   * of the struct.
   */
  public abstract JSONObject getStruct(IQesdkFunctionType fType, String structName);

  /**
   * Builds a pool with 5 core threads, at most 20 threads, no keep-alive and a queue of capacity
   * 1. Past 5 running tasks, one more waits in the queue, and further tasks start extra threads up
   * to 20. So 21 concurrent tasks fit (20 running plus 1 queued), and the 22nd goes to
   * mRejectedTaskHandler. A pool that exists and is not shut down is reused.
   */
  public void initTaskPool() {
    if (execTaskPool == null || execTaskPool.isShutdown()) {
      execTaskPool = new ThreadPoolExecutor(5, 20, 0L, TimeUnit.MILLISECONDS,
                                            new LinkedBlockingQueue<Runnable>(1), mRejectedTaskHandler);
    }
    initDbgUtils();
  }

  private void initDbgUtils() {}

  /**
   * Builds the request JSON by appending text. With no arguments it has the form
   * {"opcode":"12","subsys_id":3,"transac_id":9,"session_id":7,"req_type":"exec_task","call_type":"sync","func":
   * { "name":"f","version":1,"num_of_args":0,"args": []}}, where the opcode is quoted and the
   * subsystem id is numeric. It returns null if any argument fails to encode. The JSON text
   * written so far is discarded in that case.
   */
  public String buildTaskInputData(IQesdkFunctionType fType, Bundle args, JSONArray expectedArgs,
      CallType type, int transactionId) {
    int numArgs = fType.getNumberOfArgs();
    StringBuilder taskInputJson = new StringBuilder();

    String callType = "";
    if (type == CallType.SYNC) {
      callType = "sync";
    } else {
      callType = "async";
    }

    taskInputJson.append("{");
    taskInputJson.append("\"opcode\":");
    taskInputJson.append("\"" + fType.getOpCode());

    taskInputJson.append("\",\"subsys_id\":");
    taskInputJson.append(fType.getSSId());

    taskInputJson.append(",\"transac_id\":");
    taskInputJson.append(transactionId);

    taskInputJson.append(",\"session_id\":");
    taskInputJson.append(sessionId);

    taskInputJson.append(",\"req_type\":");
    taskInputJson.append("\"exec_task\"");

    taskInputJson.append(",\"call_type\":");
    taskInputJson.append("\"" + callType);

    taskInputJson.append("\",\"func\": { ");
    taskInputJson.append("\"name\":");
    taskInputJson.append("\"" + fType.getFunctionName());

    taskInputJson.append("\",\"version\":");
    taskInputJson.append(fType.getFunctionVersion());

    taskInputJson.append(",\"num_of_args\":");
    // Either branch leaves the args array open; the closing bracket below is shared by both.
    if (numArgs != 0) {
      if (!buildTaskArguments(fType.getArgNames(), args, expectedArgs, fType, taskInputJson)) {
        return null;
      }
    } else {
      taskInputJson.append("0,\"args\": ");
      taskInputJson.append("[");
    }
    // Closes the args array, then the func object and the outer object.
    taskInputJson.append("]");
    taskInputJson.append("}}");
    return taskInputJson.toString();
  }

  /**
   * Writes num_of_args followed by the open args array. The argument descriptions must match the
   * declared names in count, and the bundle must carry either that many entries or exactly two
   * fewer. For example, with 4 declared arguments, a bundle of 4 sends ids 0 to 3, a bundle of 2
   * sends only ids 0 and 1, and a bundle of 3 fails. Bundle keys must be "0", "1", and so on,
   * which buildDataFromArgs checks.
   */
  private boolean buildTaskArguments(String[] functionArgNames, Bundle bundleArgs,
      JSONArray expectedArgs, IQesdkFunctionType fType, StringBuilder taskInputJson) {
    int bundleNumArgs = bundleArgs.size();
    int jsonNumArgs = expectedArgs.length();
    int actualNumArgs = jsonNumArgs;

    if (jsonNumArgs != functionArgNames.length) {
      QesdkUtils.LOG.e(LOG_TAG, "Number of arguments mismatched! ");
      return false;
    }
    // The bundle may carry all declared arguments or all but the last two.
    if (bundleNumArgs != functionArgNames.length) {
      // A bundle with more entries than declared arguments is rejected.
      if (functionArgNames.length <= bundleNumArgs) {
        QesdkUtils.LOG.e(LOG_TAG, "Number of arguments mismatched! ");
        return false;
      }
      if (bundleNumArgs != functionArgNames.length - 2) {
        QesdkUtils.LOG.e(LOG_TAG, "Number of arguments mismatched! ");
        return false;
      }
      // The last two descriptions are left out of the request.
      actualNumArgs = jsonNumArgs - 2;
    }

    taskInputJson.append(actualNumArgs);
    taskInputJson.append(", \"args\": ");
    taskInputJson.append("[");

    // Handles a single argument without the separator logic; the output matches the loop's. When
    // actualNumArgs is 0, the loop below writes nothing and the args array stays empty.
    if (actualNumArgs == 1) {
      taskInputJson.append("{");
      taskInputJson.append("\"id\":");
      taskInputJson.append(0);
      JSONObject obj = null;
      try {
        obj = expectedArgs.getJSONObject(0);
      } catch (Exception e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }

      if (buildDataFromArgs(bundleArgs, obj, String.valueOf(0), fType, taskInputJson)) {
        taskInputJson.append("}");
        return true;
      }
      return false;
    }

    for (int i = 0; i < actualNumArgs; i++) {
      taskInputJson.append("{");
      taskInputJson.append("\"id\":");
      // Each element begins with its position as id; buildDataFromArgs then appends ,"type":...
      // and the value.
      taskInputJson.append(String.valueOf(i));
      JSONObject obj = null;
      try {
        obj = expectedArgs.getJSONObject(i);
      } catch (Exception e) {
        QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
        return false;
      }
      if (!buildDataFromArgs(bundleArgs, obj, String.valueOf(i), fType, taskInputJson)) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed building args for " + obj.toString());
        return false;
      }
      taskInputJson.append("}");

      // Commas separate elements, so none follows the last.
      if (i != actualNumArgs - 1) {
        taskInputJson.append(",");
      }
    }

    QesdkUtils.LOG.i(LOG_TAG, "Arguments built: " + taskInputJson.toString());
    return true;
  }

  /**
   * Appends the bare number for an integer argument after range-checking it. uint32, uint, uint64
   * and int64 are read with getLong and must be put in the bundle as long. The others are read
   * with getInt. Bundle getters return 0 for a missing key or a value of another type, and 0
   * passes every range check. Returns false for an out-of-range value, such as a uint8 of 256, or
   * an unknown type name.
   */
  private boolean buildDataFromIntArg(Bundle args, String intType, String key,
      StringBuilder taskInputJson) {
    boolean retVal = false;

    if (intType.equals("uint8")) {
      int uint8Val = args.getInt(key);
      if (uint8Val >= 0 && uint8Val <= 255) {
        taskInputJson.append(uint8Val);
        retVal = true;
      }
    } else if (intType.equals("uint16")) {
      int uint16Val = args.getInt(key);
      if (uint16Val >= 0 && uint16Val <= 65535) {
        taskInputJson.append(uint16Val);
        retVal = true;
      }
    } else if (intType.equals("uint32") || intType.equals("uint")) {
      long uint32Val = args.getLong(key);
      if (uint32Val >= 0 && uint32Val <= 4294967295L) {
        taskInputJson.append(uint32Val);
        retVal = true;
      }
    } else if (intType.equals("uint64")) {
      long uint64Val = args.getLong(key);
      if (uint64Val >= 0) {
        taskInputJson.append(uint64Val);
        retVal = true;
      }
    } else if (intType.equals("int8")) {
      int signed8 = args.getInt(key);
      if (signed8 >= -128 && signed8 <= 127) {
        taskInputJson.append(signed8);
        retVal = true;
      }
    } else if (intType.equals("int16")) {
      int signed16 = args.getInt(key);
      if (signed16 >= -32768 && signed16 <= 32767) {
        taskInputJson.append(signed16);
        retVal = true;
      }
    } else if (intType.equals("int32") || intType.equals("int")) {
      taskInputJson.append(args.getInt(key));
      retVal = true;
    } else if (intType.equals("int64")) {
      taskInputJson.append(args.getLong(key));
      retVal = true;
    }

    return retVal;
  }

  /**
   * Appends the vector value as JSON array text. The bundle must hold an Integer ArrayList for
   * enum, uint8, uint16, int8, int16 and int32, a long[] for uint32, uint64 and int64, and
   * primitive arrays for boolean, float and double. Strings go in an ArrayList, while blobs and
   * structs each go in a Bundle keyed "0", "1", and so on. The plain "int" is not accepted here,
   * and any unknown element type returns false.
   */
  private boolean buildDataFromVectorType(Bundle args, String elemType, String key,
      JSONObject jsonObject, IQesdkFunctionType fType, StringBuilder taskInputJson) {
    if (elemType.equals("enum")) {
      // Enum lists are written without range checks.
      taskInputJson.append(new JSONArray(args.getIntegerArrayList(key)).toString());
    } else if (elemType.equals("uint8") || elemType.equals("uint16") || elemType.equals("int8")
        || elemType.equals("int16") || elemType.equals("int32")) {
      ArrayList<Integer> list = args.getIntegerArrayList(key);
      // The list is checked as boxed Integers, so verifyIntVector's Integer branches apply.
      if (!verifyIntVector(list.toArray(), elemType)) {
        return false;
      }
      taskInputJson.append(new JSONArray(list).toString());
    } else if (elemType.equals("uint64") || elemType.equals("uint32") || elemType.equals("int64")) {
      long[] list = args.getLongArray(key);
      // Boxing to Long matches verifyIntVector's checks for the 64-bit and uint32 types.
      if (!verifyIntVector(Arrays.stream(list).boxed().toArray(Long[]::new), elemType)) {
        return false;
      }
      try {
        // The constructor that takes a primitive array declares JSONException, which is caught and
        // turned into false.
        taskInputJson.append(new JSONArray(list).toString());
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from vector long type: " + elemType + " "
            + e.getMessage());
        return false;
      }
    } else if (elemType.equals("boolean")) {
      try {
        taskInputJson.append(new JSONArray(args.getBooleanArray(key)).toString());
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from vector boolean type: " + elemType + " "
            + e.getMessage());
        return false;
      }
    } else if (elemType.equals("string")) {
      taskInputJson.append(new JSONArray(args.getStringArrayList(key)).toString());
    } else if (elemType.equals("float")) {
      try {
        taskInputJson.append(new JSONArray(args.getFloatArray(key)).toString());
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from vector float type: " + elemType + " "
            + e.getMessage());
        return false;
      }
    } else if (elemType.equals("double")) {
      try {
        double[] dbl_array = args.getDoubleArray(key);
        for(int n = 0; n < dbl_array.length; n++) {
          double dval = dbl_array[n];
          // Elements exactly equal to Double.MIN_VALUE or Double.MIN_NORMAL are sent as 0.0, and
          // all others are unchanged. For example, [1.5, 4.9E-324] is written as [1.5,0.0].
          if(dval == Double.MIN_VALUE || dval == (Double)Double.MIN_NORMAL)
            dbl_array[n] = 0.0;
        }
        taskInputJson.append(new JSONArray(dbl_array).toString());
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from vector double type: " + elemType + " "
            + e.getMessage());
        return false;
      }
    } else if (elemType.equals("bnry_blb")) {
      Bundle bndl = args.getBundle(key);
      ArrayList<String> list = new ArrayList<String>();
      if (bndl == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find a blob argument.");
        return false;
      }
      // Entries are read by index keys from "0" up to size minus 1, and each blob is Base64
      // encoded. For example, a Bundle {"0": bytes} becomes ["<base64>"].
      int len = bndl.size();
      for (int i = 0; i < len; i++) {
        byte[] buf = bndl.getByteArray(String.valueOf(i));
        list.add(Base64.getEncoder().encodeToString(buf));
      }
      taskInputJson.append(new JSONArray(list).toString());
    } else if (elemType.equals("struct")) {
      // A vector of structs needs a description with "struct_name". From buildDataFromArgs this is
      // the getVector result, which is set only when the major version is 5 or above; otherwise it
      // is null and this returns false.
      if (jsonObject == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get vector description.");
        return false;
      }

      Bundle vectorBundle = args.getBundle(key);
      if (vectorBundle == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find vector of structs from arguments.");
        return false;
      }

      String structName = null;
      try {
        structName = jsonObject.getString("struct_name");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get struct name! " + e.getMessage());
        return false;
      }
      if (structName == null) {
        return false;
      }

      JSONObject structDescription = getStruct(fType, structName);
      if (structDescription == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find struct: " + structName);
        return false;
      }

      JSONArray members = null;
      try {
        members = structDescription.getJSONArray("members");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG,
            "Couldn't get member description for struct: " + e.getMessage());
        return false;
      }

      // Each struct element is written as {"members":[...]}, and its depth count starts at 1.
      int memberCount = vectorBundle.size();
      taskInputJson.append("[");
      for (int i = 0; i < memberCount; i++) {
        String key_struct = String.valueOf(i);
        Bundle structBundle = vectorBundle.getBundle(key_struct);
        if (structBundle == null) {
          QesdkUtils.LOG.e(LOG_TAG, "Couldn't find struct from arguments.");
          return false;
        }

        taskInputJson.append("{");
        if (!buildDataFromStruct(structBundle, members, fType, taskInputJson, 1)) {
          QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from struct: " + structName);
          return false;
        }
        taskInputJson.append("}");
        if (i < memberCount - 1) {
          taskInputJson.append(",");
        }
      }
      taskInputJson.append("]");
    } else {
      return false;
    }
    return true;
  }

  /**
   * Appends ,"type":"<type>", and then "value":<value> for every type except struct, whose members
   * buildDataFromStruct writes instead. For example, a uint8 argument 0 holding 7 completes the
   * element as {"id":0,"type":"uint8","value":7}. Vectors also append vec_name and vec_type after
   * the value, and structs append struct_name. A missing key fails before anything is appended.
   */
  private boolean buildDataFromArgs(Bundle args, JSONObject obj, String key, IQesdkFunctionType fType,
      StringBuilder taskInputJson) {
    boolean retVal = false;

    if (!args.containsKey(key)) {
      QesdkUtils.LOG.e(LOG_TAG, "Expected arg key not found: " + key);
      return retVal;
    }

    String type = null;
    try {
      type = obj.getString("type");
    } catch (Exception e) {
      QesdkUtils.LOG.e(LOG_TAG, e.getMessage());
      return retVal;
    }

    taskInputJson.append(",\"type\":\"" + type + "\",");
    // Structs carry a "members" array in place of a value.
    if (!type.equals("struct")) {
      taskInputJson.append("\"value\":");
    }

    // Types starting with "int" or "uint" go to the integer helper, which rejects names it does
    // not know.
    if (type.length() >= 3
        && (type.substring(0, 3).equals("int") || type.substring(0, 4).equals("uint"))) {
      retVal = buildDataFromIntArg(args, type, key, taskInputJson);
    } else if (type.equals("boolean")) {
      taskInputJson.append(args.getBoolean(key));
      retVal = true;
    } else if (type.equals("string")) {
      // The sentinel default is returned both when the key is absent and when the stored value is
      // null, and either case fails. A real argument equal to the sentinel text fails too.
      String stringVal = args.getString(key, "eulavtluafedsi");
      if (stringVal.equals("eulavtluafedsi")) {
        return retVal;
      }
      // quote adds the surrounding quotes and escapes the string for JSON.
      taskInputJson.append(JSONObject.quote(stringVal));
      retVal = true;
    } else if (type.equals("char")) {
      char ch = args.getChar(key);
      taskInputJson.append(JSONObject.quote(String.valueOf(ch)));
      retVal = true;
    } else if (type.equals("float")) {
      taskInputJson.append(args.getFloat(key));
      retVal = true;
    } else if (type.equals("double")) {
      // Same substitution as double vectors: Double.MIN_VALUE or Double.MIN_NORMAL is sent as 0.0.
      if (args.getDouble(key) == Double.MIN_VALUE
              || args.getDouble(key) == Double.MIN_NORMAL) {
        taskInputJson.append(0.);
      } else {
        taskInputJson.append(args.getDouble(key));
      }
      retVal = true;
    } else if (type.equals("enum")) {
      taskInputJson.append(args.getInt(key));
      retVal = true;
    } else if (type.equals("bnry_blb")) {
      // The byte array is sent as a quoted Base64 string.
      taskInputJson.append("\"" + Base64.getEncoder().encodeToString(args.getByteArray(key)) + "\"");
      retVal = true;
    } else if (type.equals("vector")) {
      String vectorName = null;

      try {
        vectorName = obj.getString("vec_name");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get vector name! " + e.getMessage());
        return retVal;
      }
      if (vectorName == null) {
        return false;
      }

      String vectorType = null;
      JSONObject vector = null;
      // On major version 5 and above, the element type comes from the getVector description, which
      // is also kept for vectors of structs. On version 4 and below, including the unset -1, only
      // getVectorType is consulted and vector stays null.
      if (ndk_platform_major_ver >= 5) {
        vector = getVector(fType, vectorName);
        try {
          vectorType = vector.getString("type");
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get vector type! " + e.getMessage());
          return false;
        }
      }
      else if (ndk_platform_major_ver <= 4) {
        vectorType = getVectorType(fType, vectorName);
      }
      if (vectorType == null) {
        return retVal;
      }

      if (!buildDataFromVectorType(args, vectorType, key, vector, fType, taskInputJson)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from vector!");
        return retVal;
      }
      // The vector's name and element type follow its value in the same element.
      taskInputJson.append(",\"vec_name\":\"" + vectorName + "\"");
      taskInputJson.append(",\"vec_type\":\"" + vectorType + "\"");
      retVal = true;
    } else if (type.equals("struct")) {
      String structName = null;

      try {
        structName = obj.getString("struct_name");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get struct name! " + e.getMessage());
        return retVal;
      }
      if (structName == null) {
        return false;
      }

      JSONObject structDescription = getStruct(fType, structName);
      if (structDescription == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find struct: " + structName);
        return false;
      }

      JSONArray members = null;
      try {
        members = structDescription.getJSONArray("members");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG,
            "Couldn't get member description for struct: " + e.getMessage());
        return false;
      }

      Bundle structBundle = args.getBundle(key);
      if (structBundle == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find struct from arguments.");
        return false;
      }

      // A struct argument starts the depth count at 1.
      if (!buildDataFromStruct(structBundle, members, fType, taskInputJson, 1)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from struct: " + structName);
        return retVal;
      }
      taskInputJson.append(",\"struct_name\":\"" + structName + "\"");
      retVal = true;
    }

    return retVal;
  }

  /**
   * Appends one struct member as "id":<id>,"type":"<type>", followed by its value. The member's
   * declared id is also its bundle key. Enums also append enum_name, which is written as the text
   * null when the description lacks one. Unlike on the decoding side, an unknown member type fails
   * here.
   */
  private boolean buildDataFromSingleStructMember(Bundle args, JSONObject member,
      IQesdkFunctionType fType, StringBuilder taskInputJson, int nestCount) {
    String type = null;
    int id = -1;

    try {
      type = member.getString("type");
      id = member.getInt("id");
    } catch (JSONException e) {
      QesdkUtils.LOG.e(LOG_TAG, "Couldn't retrieve member type or id");
      return false;
    }

    if (type == null || id < 0) {
      QesdkUtils.LOG.e(LOG_TAG, "Not enough info to build data");
      return false;
    }
    String key = String.valueOf(id);

    // Written before the type, so the struct caller only has to supply the surrounding braces.
    taskInputJson.append("\"id\":" + key);
    taskInputJson.append(",\"type\":\"" + type + "\",");
    if (!type.equals("struct")) {
      taskInputJson.append("\"value\":");
    }

    if (type.length() >= 3
        && (type.substring(0, 3).equals("int") || type.substring(0, 4).equals("uint"))) {
      if (!buildDataFromIntArg(args, type, key, taskInputJson)) {
        return false;
      }
    } else if (type.equals("boolean")) {
      taskInputJson.append(args.getBoolean(key));
    } else if (type.equals("string")) {
      String stringVal = args.getString(key, "eulavtluafedsi");
      if (stringVal.equals("eulavtluafedsi")) {
        return false;
      }
      taskInputJson.append(JSONObject.quote(stringVal));
    } else if (type.equals("char")) {
      char ch = args.getChar(key);
      taskInputJson.append(JSONObject.quote(String.valueOf(ch)));
    } else if (type.equals("float")) {
      taskInputJson.append(args.getFloat(key));
    } else if (type.equals("double")) {
      if (args.getDouble(key) == Double.MIN_VALUE
              || args.getDouble(key) == Double.MIN_NORMAL) {
        taskInputJson.append(0.);
      } else {
        taskInputJson.append(args.getDouble(key));
      }
    } else if (type.equals("enum")) {
      taskInputJson.append(args.getInt(key));
      String enumString = null;
      try {
        enumString = member.getString("enum_name");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find an enum name");
      }
      // A missing enum name is only logged, so this member still succeeds.
      taskInputJson.append(",\"enum_name\":\"" + enumString + "\"");
    } else if (type.equals("bnry_blb")) {
      taskInputJson.append("\"" + Base64.getEncoder().encodeToString(args.getByteArray(key)) + "\"");
    } else if (type.equals("vector")) {
      String vectorName = null;
      try {
        vectorName = member.getString("vec_name");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get vector name! " + e.getMessage());
        return false;
      }
      if (vectorName == null) {
        return false;
      }

      // Member vectors always use getVectorType, whatever the platform version. The member
      // description itself is passed on, so a member that is a vector of structs must carry
      // "struct_name".
      String vectorType = getVectorType(fType, vectorName);
      if (vectorType == null) {
        return false;
      }

      if (!buildDataFromVectorType(args, vectorType, key, member, fType, taskInputJson)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from vector!");
        return false;
      }
      taskInputJson.append(",\"vec_name\":\"" + vectorName + "\"");
      taskInputJson.append(",\"vec_type\":\"" + vectorType + "\"");
    } else if (type.equals("struct")) {
      String structName = null;

      try {
        structName = member.getString("struct_name");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get struct name! " + e.getMessage());
        return false;
      }
      if (structName == null) {
        return false;
      }

      JSONObject structDescription = getStruct(fType, structName);
      if (structDescription == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find struct: " + structName);
        return false;
      }

      JSONArray members = null;
      try {
        members = structDescription.getJSONArray("members");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG,
            "Couldn't get member description for struct: " + e.getMessage());
        return false;
      }

      Bundle structBundle = args.getBundle(key);
      if (structBundle == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't find struct from arguments.");
        return false;
      }

      // Nesting depth grows by one for each struct inside a struct.
      if (!buildDataFromStruct(structBundle, members, fType, taskInputJson, nestCount + 1)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from struct: " + structName);
        return false;
      }
      taskInputJson.append(",\"struct_name\":\"" + structName + "\"");
    } else {
      QesdkUtils.LOG.e(LOG_TAG, "Unknown struct member type: " + type);
      return false;
    }
    return true;
  }

  /**
   * Writes "members":[...] for one struct. A depth above 10 appends a bracket and fails, and the
   * request then comes back null. Members follow the description's order and stop once as many
   * have been written as the bundle has entries. For example, with 3 described members and 2
   * bundle entries, only the first two descriptions are sent. Each one is looked up by its own id.
   */
  private boolean buildDataFromStruct(Bundle args, JSONArray members, IQesdkFunctionType fType,
      StringBuilder taskInputJson, int nestCount) {
    if (nestCount > 10) {
      taskInputJson.append("]");
      return false;
    }

    int len = members.length();
    int dataLen = args.size();
    taskInputJson.append("\"members\":[");
    for (int i = 0; i < len; i++) {
      if (i >= dataLen) {
        break;
      }
      JSONObject member = null;
      try {
        member = members.getJSONObject(i);
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG,
            "Couldn't get a single member of struct: " + e.getMessage());
        return false;
      }

      taskInputJson.append("{");
      if (!buildDataFromSingleStructMember(args, member, fType, taskInputJson, nestCount)) {
        QesdkUtils.LOG.e(LOG_TAG, "Couldn't build data from single struct member");
        return false;
      }
      taskInputJson.append("}");
      // A comma follows every member except the last one written, whichever limit ends the loop.
      if (i < len - 1 && i < dataLen - 1) {
        taskInputJson.append(",");
      }
    }
    taskInputJson.append("]");

    return true;
  }

  /**
   * Checks every element's boxed type and range for the given element type, failing on the first
   * mismatch. An empty array passes for any type. int32, int and int64 accept every element
   * without checks, and an unknown type name fails.
   */
  private boolean verifyIntVector(Object[] list, String elemType) {
    boolean ret = false;
    int num_elems = list.length;
    if (num_elems == 0) {
      return true;
    }

    if (elemType.equals("uint8")) {
      for (Object elem : list) {
        if (!(elem instanceof Integer)) {
          return false;
        }
        int val = (Integer) elem;
        if (val < 0 || val > 255) {
          return false;
        }
        ret = true;
      }
    } else if (elemType.equals("uint16")) {
      for (Object elem : list) {
        if (!(elem instanceof Integer)) {
          return false;
        }
        int val = (Integer) elem;
        if (val < 0 || val > 65535) {
          return false;
        }
        ret = true;
      }
    } else if (elemType.equals("uint32") || elemType.equals("uint")) {
      for (Object elem : list) {
        // uint32 and uint elements must arrive as Long, since their range exceeds int.
        if (!(elem instanceof Long)) {
          return false;
        }
        long val = (long) elem;
        if (val < 0 || val > 4294967295L) {
          return false;
        }
        ret = true;
      }
    } else if (elemType.equals("uint64")) {
      for (Object elem : list) {
        if (!(elem instanceof Long)) {
          return false;
        }
        long val = (long) elem;
        if (val < 0) {
          return false;
        }
        ret = true;
      }
    } else if (elemType.equals("int8")) {
      for (Object elem : list) {
        if (!(elem instanceof Integer)) {
          return false;
        }
        int val = (int) elem;
        if (val < -128 || val > 127) {
          return false;
        }
        ret = true;
      }
    } else if (elemType.equals("int16")) {
      for (Object elem : list) {
        if (!(elem instanceof Integer)) {
          return false;
        }
        int val = (int) elem;
        if (val < -32768 || val > 32767) {
          return false;
        }
        ret = true;
      }
    } else if (elemType.equals("int32") || elemType.equals("int") || elemType.equals("int64")) {
      ret = true;
    }

    return ret;
  }

  /**
   * Runs rejected tasks on a new thread each, so a full pool does not drop work or throw back at
   * the caller.
   */
  public class QesdkRejectedTaskHandler implements RejectedExecutionHandler {
    // Runs a task the pool rejected on a thread of its own.
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
      new Thread(task,"Qesdk-rejected-task-exec").start();
    }
  }

  /**
   * Parses platform event data of the form
   * {"opcodes":[{"opcode":n,"subsystems":[{"id":m},...]},...]}. isDataSafe records whether the
   * text parsed as a JSON object.
   */
  public class QesdkFwkEventResponse {
    private boolean isDataSafe; // Whether the data parsed as JSON
    private int event;
    private JSONObject parsedData; // JSON parsed from the event data.
    /**
     * Returned by getOpcode when an opcode cannot be read. An opcode whose value is -1 therefore
     * looks the same to QesdkFwkEventResponseHandler.
     */
    public final static int OPCODE_NOT_FOUND = -1;

    public QesdkFwkEventResponse(int event, String data) {
      this.event = event;
      this.isDataSafe = parseData(data);
    }

    /**
     * Returns opcode array from the parsedData
     */
    private JSONArray getOpcodes() {
      // Returns null when the "opcodes" field is missing or is not an array.
      JSONArray opcodesJsonArr = null;
      try {
        opcodesJsonArr = parsedData.getJSONArray("opcodes");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get opcodes: " + e.getMessage());
      }

      return opcodesJsonArr;
    }

    /**
     * Returns singleOpcode from the opcodesJson Array at given index
     */
    private JSONObject getSingleOpcode(int opcodeIdx) {
      // Returns null for an index outside the array or an entry that is not an object.
      JSONArray opcodesJsonArr = getOpcodes();
      JSONObject singleOpcodeJsonObj = null;
      if (opcodesJsonArr != null) {
        try {
          singleOpcodeJsonObj = opcodesJsonArr.getJSONObject(opcodeIdx);
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get opcode at " + opcodeIdx + " " + e.getMessage());
        }
      }
      return singleOpcodeJsonObj;
    }

    /**
     * Returns subsystem values from an Opcode Object
     */
    private JSONArray getSubsystems(JSONObject singleOpcodeJson) {
      JSONArray ssIds = null;
      try {
        ssIds = singleOpcodeJson.getJSONArray("subsystems");
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to get subsystems " + e.getMessage());
      }

      return ssIds;
    }

    /**
     * Parses the data into JSON form.
     */
    private boolean parseData(String data) {
      try {
        // The constructor uses this result as isDataSafe; on failure parsedData is null.
        parsedData = new JSONObject(data);
      } catch (JSONException e) {
        QesdkUtils.LOG.e(LOG_TAG, "Failed to parse unexpected event data: " + e.getMessage());
        parsedData = null;
        return false;
      }

      return true;
    }

    /**
     * Reads "opcode" from the entry at idx, falling back to OPCODE_NOT_FOUND when the entry or
     * field cannot be read.
     */
    public int getOpcode(int idx) {
      JSONObject  singleOpcodeJsonObj = getSingleOpcode(idx);
      int opcode = OPCODE_NOT_FOUND;
      if(singleOpcodeJsonObj != null){
        try {
          opcode = singleOpcodeJsonObj.getInt("opcode");
        } catch (JSONException e) {
          QesdkUtils.LOG.e(LOG_TAG, "Failed to get opcode value at " + idx + " " + e.getMessage());
        }
      }

      return opcode;
    }
    /**
     * Returns the subsystem ids of the opcode at the given index, or null if they can't be read.
     */
    public int[] getSubsystemsByIndex(int idx) {
      // One unreadable subsystem entry makes the whole result null, while an empty subsystems
      // array gives an int[0]. For example, [{"id":3},{"id":5}] gives {3, 5}.
      JSONObject opcodeJson = getSingleOpcode(idx);
      int[] ssValues = null;
      if (opcodeJson != null) {
        JSONArray ssJsonArr = getSubsystems(opcodeJson);
        if(ssJsonArr != null) {
          int ssLen = ssJsonArr.length();
          ssValues = new int[ssLen];

          // Iterate through each subsystem object under an opcode
          // and extract the ss values in an integer Array
          for (int j = 0; j < ssLen; j++) {
            try {
              JSONObject ss = ssJsonArr.getJSONObject(j);
              ssValues[j] = ss.getInt("id");
            } catch (JSONException e) {
              QesdkUtils.LOG.e(LOG_TAG, "Failed to get ss values at " + idx + " " + e.getMessage());
              return null;
            }
          }
        }
      }
      return ssValues;
    }

    public boolean isDataSafe() {
      return isDataSafe;
    }

    /**
     * Returns -1 when parsing failed or there is no opcodes array, which makes the handler's loop
     * do nothing.
     */
    public int length() {
      if (isDataSafe) {
        JSONArray opcodesJsonArr = getOpcodes();
        if (opcodesJsonArr != null) {
          return opcodesJsonArr.length();
        }
      }
      return -1;
    }
  }

  /**
   * Delivers a parsed platform event through the shared static callback mQesdkFwkEventCb.
   */
  public class QesdkFwkEventResponseHandler implements Runnable {

    private QesdkFwkEventResponse fwkEventResponse;

    public QesdkFwkEventResponseHandler(QesdkFwkEventResponse eventResponse) {
      this.fwkEventResponse = eventResponse;
    }

    @Override
    public void run() {
      int length = fwkEventResponse.length();

      for (int i = 0; i < length; i++) {
        // get opcode at ith element
        int opcode = this.fwkEventResponse.getOpcode(i);
        // The loop stops after the first entry whose opcode and subsystems both read, so later
        // opcodes in the same event are not delivered.
        if(opcode != QesdkFwkEventResponse.OPCODE_NOT_FOUND) {
          int[] subsystems = this.fwkEventResponse.getSubsystemsByIndex(i); // get subsystems array for ith opcode
          if(subsystems != null) {
            mQesdkFwkEventCb.onEvent(opcode, subsystems);
            return;
          }
        }
      }
    }
  }

  /**
   * Processes one task result. It checks the session id, parses the result, finds the pending call
   * by transaction id, and then either calls the client's callback or passes the reply to the
   * subclass's return handler. resultData is the raw reply text and sId is the session id it
   * arrived with.
   */
  public abstract class QesdkBaseTaskResultHandler implements Runnable {
    private String resultData;
    private int sId;

    public QesdkBaseTaskResultHandler(int sessionIdParser, String resultDescription) {
      resultData = resultDescription;
      sId = sessionIdParser;
    }

    private void handleCbResponse(QesdkFunctionTypeCallbackWrapper funcTypeCbWrapper,
        QesdkOutputDataParser dataParser, IQesdkFunctionType fType) {
      // On success the output carries status 0 and every decoded value. On failure it is cleared
      // except for the status that buildAsyncResponse chose, so no partial outputs reach the
      // client. If the wrapper holds no callback, the result is dropped.
      Bundle output = new Bundle();

      /**
       * Construct the output for the user callback; on failure only the status is kept.
       */
      if (buildAsyncResponse(output, dataParser, fType)) {
        output.putInt("status", (int) 0);
      } else {
        int status = output.getInt("status");
        output.clear();
        output.putInt("status", status);
      }

      IQesdkCallBack cb = funcTypeCbWrapper.getCallback();

      if (cb != null) {
        /* give callback to the client */
        cb.onValues(fType, output);
      }
    }

    /**
     * Subclasses handle replies whose parser reports isRetCb as false, given the pending call's
     * wrapper.
     */
    public abstract void handleReturnResponse(
        QesdkFunctionTypeCallbackWrapper funcTypeCbWrapper, QesdkOutputDataParser dataParser,
        IQesdkFunctionType fType);

    @Override
    public void run() {
      mQesdkTimer.start();

      QesdkUtils.LOG.i(LOG_TAG, "Got something from the transaction: " + resultData);
      // Compared against the current session, so replies from a session that has since been torn
      // down or replaced are dropped.
      if (sessionId != sId) {
        QesdkUtils.LOG.i(LOG_TAG,
            "incoming session id: " + sId + " actual session id: " + sessionId);
        return;
      }

      QesdkOutputDataParser dataParser = new QesdkOutputDataParser(resultData);
      if (!dataParser.isDataSafe()) {
        QesdkUtils.LOG.e(LOG_TAG, "Invalid response, dropping response!");
        return;
      }

      // The transaction id selects the pending call in mTaskMap; this handler does not remove the
      // entry.
      int transactionId = dataParser.getTransactionId();
      QesdkFunctionTypeCallbackWrapper funcTypeCbWrapper = mTaskMap.get(transactionId);

      // A negative id or an unknown transaction drops the reply without telling any client.
      if (transactionId < 0 || funcTypeCbWrapper == null) {
        QesdkUtils.LOG.e(LOG_TAG, "Invalid transaction, dropping response!");
        return;
      }

      // The function type from the pending call supplies the descriptions used to decode its
      // outputs.
      IQesdkFunctionType fType = funcTypeCbWrapper.getFunctionType();
      // check for return value and callback
      if (dataParser.isRetCb()) {
        // handle callback response:
        handleCbResponse(funcTypeCbWrapper, (QesdkOutputDataParser) dataParser, fType);
      } else {
        handleReturnResponse(funcTypeCbWrapper, (QesdkOutputDataParser) dataParser, fType);
      }

      mQesdkTimer.stop(LOG_TAG, "handleCbResponse time taken");
    }
  }

  public final class QesdkTaskAck {
    /*
     * Holds the result bundle of a task and the latch that signals its completion.
     */
    private final CountDownLatch cSignal;
    /**
     * Bundle passed in at construction; getBundle returns this same reference.
     */
    private Bundle bndl;
    /**
     * Starts true and stays true until setIsTimedOut(false) is called.
     */
    private boolean isTimedOut;

    public QesdkTaskAck(Bundle bundle, CountDownLatch signal) {
      bndl = bundle;
      cSignal = signal;
      isTimedOut = true;
    }

    public Bundle getBundle() {
      return bndl;
    }

    public CountDownLatch getLatch() {
      return cSignal;
    }

    public boolean isTimedOut() {
      return isTimedOut;
    }

    public void setIsTimedOut(boolean timedOut) {
      isTimedOut = timedOut;
    }
  }

  /**
   * Stored in mTaskMap for each pending call. It binds the function type used to decode the reply,
   * the acknowledgement object, and the client callback. The no-argument form leaves all three
   * null for the setters to fill.
   */
  public class QesdkFunctionTypeCallbackWrapper {
    private IQesdkCallBack iQesdkCallback;
    private IQesdkFunctionType functionType;
    private QesdkTaskAck taskAck;

    public QesdkFunctionTypeCallbackWrapper(IQesdkFunctionType fType, QesdkTaskAck tack,
        IQesdkCallBack cb) {
      functionType = fType;
      taskAck = tack;
      iQesdkCallback = cb;
    }

    public QesdkFunctionTypeCallbackWrapper() {
      this(null, null, null);
    }

    public IQesdkCallBack getCallback() {
      return iQesdkCallback;
    }

    public IQesdkFunctionType getFunctionType() {
      return functionType;
    }

    public QesdkTaskAck getTaskAck() {
      return taskAck;
    }

    public void setCallback(IQesdkCallBack callback) {
      iQesdkCallback = callback;
    }

    public void setFunctionType(IQesdkFunctionType fType) {
      functionType = fType;
    }

    public void setTaskAck(QesdkTaskAck tack) {
      taskAck = tack;
    }
  }
}
