/*
 * Uses the same descriptor scheme as ODPApis, but for subsystem 0xA29 named "Sensors". Its six
 * constants have function ids 0 to 5, and each gives a function name, an argument count and
 * version 1. Every constant reports the fixed opcode string "0x11", and argument names are
 * positional indices built from the argument count.
 */
package com.qualcomm.qti.qesdk.QSH;

import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;

public enum SensorsApis implements IQesdkFunctionType {

    /**
     * Constructor argument order is function id, function name, argument count, subsystem id,
     * subsystem name and version.
     */
    SENSORS_API_GET_SENSORS_LIST(0, "get_sensors_list", 0, 0xA29, "Sensors", 1),
    SENSORS_API_CREATE_SESSION(1, "create_session", 0, 0xA29, "Sensors", 1),
    SENSORS_API_DELETE_SESSION(2, "delete_session", 1, 0xA29, "Sensors", 1),
    SENSORS_API_SEND_REQUEST(3, "send_request", 2, 0xA29, "Sensors", 1),
    SENSORS_API_REGISTER_EVENT_CALLBACK(4, "register_event_callback", 3, 0xA29, "Sensors", 1),
    SENSORS_API_REGISTER_ERROR_CALLBACK(5, "register_error_callback", 3, 0xA29, "Sensors", 1),
    ;


    /**
     * Returns "0" to "n-1". For example, SENSORS_API_DELETE_SESSION with one argument yields
     * {"0"}, and zero arguments yields an empty array, never null.
     */
    private String getArgNamesInternal() [] {
        int nArgs = getNumberOfArgs();
        String argNames[];

        if (nArgs == 0) {
            return new String [0];
        }

        argNames = new String[nArgs];
        for (int i = 0 ; i < nArgs; ++i) {
            argNames[i] = Integer.toString(i);
        }

        return argNames;
    }

    @Override
    public String[] getArgNames() {
        return getArgNamesInternal();
    }

    @Override
    public int getFunctionId() {
        return this.functionId;
    }

    @Override
    public String getFunctionName() {
        return this.functionName;
    }

    @Override
    public int getFunctionVersion() {
        return this.functionVersion;
    }

    @Override
    public int getNumberOfArgs() {
        return this.numOfArgs;
    }

    @Override
    public String getOpCode() {
        return this.opCode;
    }

    @Override
    public int getSSId() {
        return this.ssId;
    }

    @Override
    public String getSSName() {
        return this.ssName;
    }

    private int functionId = 0;
    private String opCode = "";
    private int ssId = 0;
    private String functionName = "";
    private String ssName = "";
    private int numOfArgs = 0;
    private int functionVersion = 0;

    private SensorsApis(int functionId,
                    String functionName,
                    int nArgs,
                    int ssId,
                    String ssName,
                    int functionVersion) {

        this.functionId = functionId;
        this.ssId = ssId;
        // Set to a constant string rather than taken from a constructor argument, so every
        // constant reports the same opcode.
        this.opCode = "0x11";
        this.functionName = functionName;
        this.ssName = ssName;
        this.numOfArgs = nArgs;
        this.functionVersion = functionVersion;
    }
}
