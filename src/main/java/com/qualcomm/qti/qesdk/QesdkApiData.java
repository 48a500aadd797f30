package com.qualcomm.qti.qesdk;

import android.util.Log;

import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the capability JSON for one client. The constructor parses nothing, so parseApiData must
 * succeed first. Until then the getters guarded by isGoodData return null, and the methods without
 * that check reach jsnApiData while it is still null.
 */
class QesdkApiData {
    private static final String TAG = QesdkApiData.class.getName();
    /**
     * Full Data JSON.
     */
    private JSONObject jsnApiData;
    private String rawApiData;
    private boolean isGoodData;

    /**
     * ctor
     * @param ri Raw ApiData
     */
    public QesdkApiData(String ri) {
        rawApiData = ri;
        jsnApiData = null;
        isGoodData = false;
    }

    private int getSubsystemIdFromName(JSONObject sstm, String ssName) {
        return -1;
    }
    private String getSubsystemNameFromId(JSONObject sstm, int ssId) {
        return null;
    }

    /**
     * Capability function lookup
     * @param type Function type to look up
     * @return JSONArray
     */
    public JSONArray apiExists(IQesdkFunctionType type) {
        // Null when the data was not parsed, the API was not found, or its entry has no "args"
        // array.
        if (!isGoodData) {
            return null;
        }
        JSONObject api = findApi(type);
        JSONArray ret = null;
        try {
            if (api != null) {
                ret = api.getJSONArray("args");
            }
        } catch (JSONException e) {
            Log.e(TAG, "apiExists: " + e.getMessage());
        }
        return ret;
    }

    /**
     * Finds the API entity in domain specific API data.
     * It first goes through all the opcodes and then the subsystems
     * requirement of the passed in object.
     * Then it goes through all the functions defined for the specific
     * subsystem. It remembers to check number of args for overloaded
     * functions.
     * @param type Object reference to the function desired.
     * @return JSONObject if found, null otherwise.
     */
    public JSONObject findApi(IQesdkFunctionType type) {
        JSONArray opcodes = getOpcodes();
        JSONObject api = null;
        if (opcodes == null) {
            return api;
        }

        // Only the first entry whose opcode equals the type's opcode is searched. The loop breaks
        // there even when that entry yields no API. Entries that are not objects or lack "opcode"
        // are skipped.
        for (int i = 0; i < opcodes.length(); i++) {
            JSONObject obj = null;
            try {
                obj = opcodes.getJSONObject(i);
            } catch (JSONException e) {
                QesdkUtils.LOG.e(TAG, "Failed to get opcode at index " + i);
                continue;
            }
            if (obj == null) {
                continue;
            }
            String oc = null;
            try {
                oc = obj.getString("opcode");
            } catch (JSONException e) {
                Log.e(TAG, "findAPI: " + e.getMessage());
            }
            if (oc == null) {
                continue;
            }
            if (oc.equals(type.getOpCode())) {
                JSONArray subSys = getSubsystems(obj);
                api = subSys == null ? null : findApiFromSubsystems(subSys, type);
                break;
            }
        }
        return api;
    }

    /**
     * Not supported.
     * @param fName The name of the API
     * @return always null
     */
    public JSONObject getAPIFromName(String fName) {
        return null;
    }

    /**
     * Finds the capabilities for the app.
     * @return JSONObject
     */
    public JSONObject getCapabilities() {
        // Null when "capability" is missing or not an object. Requires parsed data.
        JSONObject apiData = null;
        try {
            apiData = jsnApiData.getJSONObject("capability");
        } catch (JSONException e) {
            Log.e(TAG, "getCapabilities: " + e.getMessage());
        }
        return apiData;
    }

    /**
     * Get the whole data in JSON object.
     * @return JSONObject
     */
    //TODO: deal with the encapsulation of this data. This is dangerous.
    public JSONObject getFullData() {
        if (!isGoodData) {
            return null;
        }
        return jsnApiData;
    }
    /**
     * Obtain the functional area of the API
     * Ex; Sensors, Audio, Display, etc
     * Not supported yet.
     * @param type The name of the subsystem
     * @return always null
     */
    public JSONObject getFunctionalArea(String type) {
        return null;
    }
    /**
     * Throws JSONException when "groups" is absent and ClassCastException when it is not an array.
     */
    public JSONArray getGroups() throws JSONException {
        return (JSONArray) jsnApiData.get("groups");
    }
    /**
     * The value must be stored as an Integer. The cast does no numeric conversion, so a stored 3.0
     * or "3" throws ClassCastException.
     */
    public int getNumOfArgsFromApi(JSONObject api) throws JSONException {
        return (int) api.get("num_of_args");
    }

    public JSONArray getOpcodes() {
        JSONArray ret = null;
        try {
            JSONObject capabilities = getCapabilities();
            if (capabilities != null) {
                ret = capabilities.getJSONArray("opcodes");
            }
        } catch (JSONException e) {
            Log.e(TAG, "getOpcodes: " + e.getMessage());
        }
        return ret;
    }

    public String getRawData() { return rawApiData; }

    public String getRawDataFromJson() {
        if (!isGoodData) { return null; }
        return jsnApiData.toString();
    }

    public JSONArray getSubsystems(JSONObject sys) {
        JSONArray ret = null;
        try {
            ret = sys.getJSONArray("subsystems");
        } catch (JSONException e) {
            Log.e(TAG, "getSubsystems: " + e.getMessage());
        }
        return ret;
    }

    /**
     * Looks only in "vectors"; structs come from findStruct, which has no parse guard.
     */
    public JSONObject getVector(String sigStr, IQesdkFunctionType type) {
        if (!isGoodData) {
            return null;
        }
        JSONObject vect = findVector(sigStr, type);
        return vect;
    }

    public boolean isGoodData() { return isGoodData; }

    /**
     * Parse data into internal variable.
     * Data is in a string format.
     * @return <b>true</b> if parse successful. <b>false</b> otherwise.
     */
    public boolean parseApiData() {
        // On a parse error the previous state is returned and jsnApiData keeps its old value,
        // because the assignment never runs when the constructor throws. rawApiData never changes,
        // so repeated calls parse the same string.
        boolean status = isGoodData;
        try {
            jsnApiData = new JSONObject(rawApiData);
        } catch (JSONException e) {
            QesdkUtils.LOG.e(TAG, e.getMessage());
            return status;
        }
        isGoodData = true;
        QesdkUtils.LOG.e(TAG, "full api data: " + jsnApiData.toString());
        return isGoodData;
    }

    /**
     * Traverse through the array of functions within a subsystem trying to find the function
     * desired. Overloaded functions are defined by name and arg numbers.
     * @param funcs JSONArray of functions to be traversed
     * @param type Object reference desired for comparisons.
     * @return Returns the api if found. Null otherwise.
     */
    public JSONObject findApiFromFunctions(JSONArray funcs, IQesdkFunctionType type) {
        JSONObject apiObj = null;
        // Overloads share a name, so both name and num_of_args must match, and the first such
        // entry wins. An entry missing either key, or holding num_of_args -1, is skipped.
        for (int idx = 0; idx < funcs.length(); idx++) {
            try {
                apiObj = funcs.getJSONObject(idx);
            } catch (JSONException e) {
                Log.e(TAG, "findApiFromFunctions: " + e.getMessage());
            }
            if (apiObj == null) {
                continue;
            }
            int numOfArgs = -1;
            String fName = null;
            try {
                numOfArgs = apiObj.getInt("num_of_args");
                fName = apiObj.getString("name");
            } catch (JSONException e) {
                Log.e(TAG, "findApiFromFunctions: " + e.getMessage());
            }
            if (numOfArgs == -1 || fName == null) {
                continue;
            } else if (fName.equals(type.getFunctionName()) && numOfArgs == type.getNumberOfArgs()) {
                return apiObj;
            }
        }
        // Could not find a function it will simply return null
        return null;
    }

    /**
     * Traverses through all the subsystems asking for teh correct API.
     * @param sstms JSONArray of subsystems to traverse
     * @param type Object reference desired
     * @return Returns the API if found. Null otherwise.
     */
    public JSONObject findApiFromSubsystems(JSONArray sstms, IQesdkFunctionType type) {
        JSONObject apiObj = null;
        // A subsystem matches only when both name and id match. The first match that holds a
        // "funcs" array decides the result: its function search is returned even when null, and
        // later subsystems are not tried. A match without "funcs" lets the scan go on.
        for (int idx = 0; idx < sstms.length(); idx++) {
            try {
                apiObj = sstms.getJSONObject(idx);
            } catch (JSONException e) {
                Log.e(TAG, "findApiFromSubsystems: " + e.getMessage());
            }
            if (apiObj == null) {
                continue;
            }
            String sName = null;
            int sId = -1;
            try {
                sName = apiObj.getString("name");
                sId = apiObj.getInt("id");
            } catch (JSONException e) {
                Log.e(TAG, "findApiFromSubsystems: " + e.getMessage());
            }
            if (sName == null || sId == -1) {
                continue;
            } else if (sName.equals(type.getSSName()) && sId == type.getSSId()) {
                // Found matching name and ID
                JSONArray api = null;
                try {
                    api = apiObj.getJSONArray("funcs");
                } catch (JSONException e) {
                    Log.e(TAG, "findApiFromSubsystems: " + e.getMessage());
                }
                if (api != null) {
                    return findApiFromFunctions(api, type);
                }
            }
            // Could not find a subsystem needed it will simply return null
        }
        return null;
    }

    public JSONObject findElementFromLstOfElements(String sigStr, JSONArray vects) {
        JSONObject vectObj = null;
        // Matches on "name" alone, exact and case-sensitive, and the first match wins. sigStr must
        // be non-null.
        for (int idx = 0; idx < vects.length(); idx++) {
            try {
                vectObj = vects.getJSONObject(idx);
            } catch (JSONException e) {
                Log.e(TAG, "findVectorFromVectors: " + e.getMessage());
            }
            if (vectObj == null) {
                continue;
            }
            String vName = null;
            try {
                vName = vectObj.getString("name");
            } catch (JSONException e) {
                Log.e(TAG, "findVectorFromVectors: " + e.getMessage());
            }
            if (vName == null) {
                continue;
            } else if (sigStr.equals(vName)) {
                return vectObj;
            }
        }
        return null;
    }

    /**
     * Walks subsystems the same way as findApiFromSubsystems, but the element array is picked by
     * tag ("structs" or "vectors") and searched by name.
     */
    public JSONObject findJSONObjectFromSubsystems(String sigStr, JSONArray sstms,
                                                   IQesdkFunctionType type, String tag) {
        JSONObject sstObj = null;
        for (int idx = 0; idx < sstms.length(); idx++) {
            try {
                sstObj = sstms.getJSONObject(idx);
            } catch (JSONException e) {
                Log.e(TAG, "findApiVectorSubsystems: " + e.getMessage());
            }
            if (sstObj == null) {
                continue;
            }
            String sName = null;
            int sId = -1;
            try {
                sName = sstObj.getString("name");
                sId = sstObj.getInt("id");
            } catch (JSONException e) {
                Log.e(TAG, "findVectorFromSubsystems: " + e.getMessage());
            }
            if (sName == null || sId == -1) {
                continue;
            } else if (sName.equals(type.getSSName()) && sId == type.getSSId()) {
                // Found matching name and ID
                JSONArray elements = null;
                try {
                    elements = sstObj.getJSONArray(tag);
                } catch (JSONException e) {
                    Log.e(TAG, "findApiFromSubsystems: " + e.getMessage());
                }
                if (elements != null) {
                    JSONObject el = findElementFromLstOfElements(sigStr, elements);
                    return el;
                }
            }
            // Could not find a subsystem needed it will simply return null
        }
        return null;
    }

    /**
     * Mirrors findApi: only the first entry with the type's opcode is searched, even when nothing
     * is found there.
     */
    public JSONObject findJSONObjectWithTag(String sigStr, IQesdkFunctionType type, String tag) {
        JSONArray opcodes = getOpcodes();
        if (opcodes == null) {
            return null;
        }
        JSONObject result = null;
        for (int i = 0; i < opcodes.length(); i++) {
            JSONObject obj = null;
            try {
                obj = opcodes.getJSONObject(i);
            } catch (JSONException e) {
                QesdkUtils.LOG.e(TAG, "Failed to get opcode at index " + i);
                continue;
            }
            if (obj == null) {
                continue;
            }
            String oc = null;
            try {
                oc = obj.getString("opcode");
            } catch (JSONException e) {
                Log.e(TAG, "findJSONObjectFromTag: " + e.getMessage());
            }
            if (oc == null) {
                continue;
            }
            if (oc.equals(type.getOpCode())) {
                JSONArray subSys = getSubsystems(obj);
                result = subSys == null ? null : findJSONObjectFromSubsystems(sigStr, subSys, type, tag);
                break;
            }
        }
        return result;
    }

    public JSONObject findStruct(String sigStr, IQesdkFunctionType type) {
        return findJSONObjectWithTag(sigStr, type, "structs");
    }

    public JSONObject findVector(String sigStr, IQesdkFunctionType type) {
        return findJSONObjectWithTag(sigStr, type, "vectors");
    }
}
