/*
 * Parser view of the input-side JSON, built on QesdkDataParser. It reads only the declared
 * argument count, taken from the "num_of_args" field of the object that getFunction returns. Every
 * other accessor returns a fixed placeholder: null for args, call type and outputs, -1 for the
 * output count and 1 for status.
 */
package com.qualcomm.qti.qesdk;

import org.json.JSONObject;

final class QesdkInputDataParser extends QesdkDataParser {
    private JSONObject data;

    public QesdkInputDataParser() {
        super((JSONObject) null);
        data = getData();
    }

    public QesdkInputDataParser(String jsonString) {
        super(jsonString);
        data = getData();
    }

    public QesdkInputDataParser(JSONObject jsonObject) {
        super(jsonObject);
        data = getData();
    }

    @Override
    public org.json.JSONArray getArgs() {
        return null;
    }

    @Override
    public String getCallType() {
        return null;
    }

    @Override
    public int getNumberOfArgs() {
        // Stays -1 when "num_of_args" is missing or not an int; the JSONException is logged and
        // not rethrown.
        int numberOfArgs = -1;
        JSONObject function = getFunction();

        try {
            numberOfArgs = function.getInt("num_of_args");
        } catch (org.json.JSONException e) {
            QesdkUtils.LOG.e(QesdkDataParser.LOG_TAG, e.getMessage());
        }

        return numberOfArgs;
    }

    @Override
    public int getNumberOfOutputs() {
        return -1;
    }

    @Override
    public org.json.JSONArray getOutputs() {
        return null;
    }

    @Override
    public int getStatus() {
        return 1;
    }
}
