/*
 * Reads the native task response JSON through QesdkDataParser helpers. The output count and the
 * outputs array come from the object that getFunction returns. Status and the "return" flag are
 * looked up with no object passed. The input-side accessors return fixed placeholders.
 */
package com.qualcomm.qti.qesdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simple class to parse Qesdk framework data as JSON
 */
final class QesdkOutputDataParser extends QesdkDataParser {
    private JSONObject data;

    public QesdkOutputDataParser() {
        super((JSONObject) null);
        data = null;
    }

    public QesdkOutputDataParser(String jsonString) {
        super(jsonString);
        data = getData();
    }

    public QesdkOutputDataParser(JSONObject jsonObject) {
        super(jsonObject);
        data = getData();
    }

    @Override
    public JSONArray getArgs() {
        return null;
    }

    @Override
    public String getCallType() {
        return null;
    }

    @Override
    public int getNumberOfArgs() {
        return -1;
    }

    @Override
    public int getNumberOfOutputs() {
        JSONObject function = getFunction();
        // With no function object the count is -1; getOutputs returns null in the same case.
        if (function == null) return -1;
        return getIntFromJSONObject("num_of_outputs", function);
    }

    @Override
    public JSONArray getOutputs() {
        JSONObject function = getFunction();
        if (function == null) return null;
        return getJSONArrayFromJSONObject("outputs", function);
    }

    @Override
    public int getStatus() {
        return getIntFromJSONObject("status", null);
    }

    public boolean isRetCb() {
        // True for any value other than exactly 0 from the "return" lookup.
        return getIntFromJSONObject(-1, "return", null) != 0;
    }
}
