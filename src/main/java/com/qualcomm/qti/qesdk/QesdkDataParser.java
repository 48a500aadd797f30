/*
 * Wraps one JSON object and reads typed fields from it without throwing: each getter tries the
 * key, logs any JSONException and returns a fallback (null, -1, false or a caller-supplied
 * default). Each keyed getter also takes an optional object, and getObjectToUse turns a null
 * argument into the parser's own data. As a result, getName, getOpcode, getSubsystemId and
 * getTransactionId read top-level keys, while getFunctionName first fetches the nested "func"
 * object. Subclasses supply the call type, args, outputs, counts and status, and the base value
 * getters return fixed placeholder results.
 */
package com.qualcomm.qti.qesdk;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Giver either a JSONObject or Plain text, parse the data and do checks.
 * Setup the interface to obtain data.
 */
abstract class QesdkDataParser {
    protected static final String LOG_TAG = QesdkDataParser.class.getName();
    private JSONObject data;
    /**
     * Only the String constructor assigns this field, setting it to true exactly when the text
     * parsed into an object; the two JSONObject constructors leave it at its default of false.
     */
    private boolean isDataSafe;

    public QesdkDataParser() {
        // The cast is needed because a bare null would match both the JSONObject and the String
        // constructor, which is ambiguous.
        this((JSONObject) null);
    }

    public QesdkDataParser(JSONObject jsn) {
        data = jsn;
    }

    /**
     * This ctor takes in a JSON formatted string.
     * @param data String holding the JSON data.
     */
    public QesdkDataParser(String data) {
        // A null string skips parsing, so data stays null and isDataSafe is false.
        initialize(data);
    }

    public abstract JSONArray getArgs();

    public String getBlobValue() {
        return null;
    }

    public boolean getBooleanFromJSONObject(String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        boolean result = false;
        try {
            // A missing key or a value that cannot be read as a boolean yields false, so it cannot
            // be told apart from a stored false.
            result = obj.getBoolean(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }

    public boolean getBooleanValue(JSONObject object) {
        return getBooleanFromJSONObject("value", object);
    }

    public abstract String getCallType();

    public JSONObject getData() {
        return data;
    }

    public double getDoubleValue() {
        return 0;
    }

    /**
     * The base version returns -1 and the numeric value getters return 0; a subclass must override
     * these to read real values.
     */
    public int getEnumValue() {
        return -1;
    }

    public float getFloatValue() {
        return 0;
    }

    public JSONObject getFunction() {
        // A null second argument makes this look up "func" in the parser's own data, never in a
        // caller-supplied object.
        JSONObject result = getJSONObjectFromJSONObject("func", null);
        return result;
    }

    public String getFunctionName() {
        JSONObject data = getFunction();
        if (data == null) {
            return null;
        }
        // Reads "name" inside the "func" object, which differs from getName, which reads the
        // top-level "name".
        String result = getStringFromJSONObject("name", data);
        return result;
    }

    public int getId(JSONObject object) {
        return getIntFromJSONObject("id", object);
    }

    public int getIntFromJSONObject(String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        // A stored -1 and a missing key both return -1; use the overload with a default when -1 is
        // a valid value.
        int result = -1;
        try {
            result = obj.getInt(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }

    /**
     * The default is returned unchanged whenever the key is absent or not convertible, for example
     * getIntFromJSONObject(0, "count", null) gives 0 if "count" is missing.
     */
    public int getIntFromJSONObject(int defaultResult, String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        int result = defaultResult;
        try {
            result = obj.getInt(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }

    public long getLongFromJSONObject(String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        long result = -1L;
        try {
            result = obj.getLong(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }

    public long getLongFromJSONObject(long defaultResult, String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        long result = defaultResult;
        try {
            result = obj.getLong(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }

    public int getIntValue(int defaultValue, JSONObject object) {
        int result = defaultValue;
        try {
            // Reads "value" only from the passed object, with no fallback to the parser's data
            // through getObjectToUse.
            result = object.getInt("value");
        }  catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get value " + e.getMessage());
        }
        return result;
    }

    public JSONArray getJSONArrayFromJSONObject(String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        JSONArray result = null;
        try {
            result = obj.getJSONArray(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }

    public JSONObject getJSONObjectFromJSONObject(String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        JSONObject result = null;
        try {
            result = obj.getJSONObject(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }


    public String getName() {
        String result = getStringFromJSONObject("name", null);
        return result;
    }

    public abstract int getNumberOfArgs();

    public abstract int getNumberOfOutputs();

    public String getOpcode() {
        String result = getStringFromJSONObject("opcode", null);
        return result;
    }

    public abstract JSONArray getOutputs();

    public abstract int getStatus();

    public String getStringFromJSONObject(String key, JSONObject object) {
        JSONObject obj = getObjectToUse(object);
        String result = null;
        try {
            result = obj.getString(key);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to get " + key + " " + e.getMessage());
        }
        return result;
    }

    public String getStringValue(JSONObject object) {
        return getStringFromJSONObject("value", object);
    }

    public int getSubsystemId() {
        // Both this and getTransactionId read top-level keys and return -1 when the key is
        // missing.
        return getIntFromJSONObject("subsys_id", null);
    }

    public int getTransactionId() {
        return getIntFromJSONObject("transac_id", null);
    }

    public String getType(JSONObject object) {
        String result = getStringFromJSONObject("type", object);
        return result;
    }

    public JSONArray getVectorValue() {
        return null;
    }

    public boolean isDataSafe() {
        return isDataSafe;
    }

    /**
     * A non-null argument always wins, and the stored data is used only as the fallback.
     */
    private JSONObject getObjectToUse(JSONObject objArg) {
        JSONObject objToUse = null;
        if (objArg != null) {
            objToUse = objArg;
        } else {
            objToUse = data;
        }
        return objToUse;
    }

    private void initialize(String data) {
        JSONObject jsnData = null;
        if (data != null) {
            jsnData = parseData(data);
        }
        // Assigned even when parsing failed, so a bad string leaves data as null rather than
        // keeping an earlier object.
        this.data = jsnData;
        if (this.data != null) {
            isDataSafe = true;
        } else {
            isDataSafe = false;
        }
    }

    /**
     * Malformed JSON is logged and turned into a null return instead of an exception.
     */
    private JSONObject parseData(String data) {
        JSONObject jsn = null;
        try {
            jsn = new JSONObject(data);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to parse: " + e.getMessage());
        }
        return jsn;
    }
}
