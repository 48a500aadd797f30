/*
 * Mutable description of one callable function: its name, declared argument count, subsystem id
 * and name, opcode string and version, all read back through the IQesdkFunctionType getters. The
 * no-argument constructor starts from empty strings and -1 for the count and subsystem id. The
 * setters return the same instance, so a caller can chain them to fill it in afterwards. Argument
 * names are not stored but are generated from the count, and getFunctionId always returns 0.
 */
package com.qualcomm.qti.qesdk;

import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;

public final class QesdkFunctionInfo implements IQesdkFunctionType  {
    private  String opcode;
    private  String functionName;
    private String ssName;
    private int ssId;
    private int numOfArgs;
    private int functionVersion;

    public QesdkFunctionInfo(){
        // Passes an empty name, -1 arguments, -1 subsystem id and an empty subsystem name and
        // opcode; the chained constructor then adds version 1.
        this("", -1, -1, "", "");
    }

    public QesdkFunctionInfo(String functionName, int numOfArgs, int ssId, String ssName, String opcode) {
        // Functions described without an explicit version are treated as version 1.
        this(functionName, numOfArgs, ssId, ssName, opcode, 1);
    }

    public QesdkFunctionInfo(String functionName, int numOfArgs, int ssId, String ssName, String opcode, int functionVersion) {
        this.opcode = opcode;
        this.functionName = functionName;
        this.ssName = ssName;
        this.ssId = ssId;
        this.numOfArgs = numOfArgs;
        this.functionVersion = functionVersion;
    }

    /**
     * Names are the argument indexes as strings, so a count of 3 yields {"0", "1", "2"}; they
     * depend only on the current count, never on stored names.
     */
    private String[] getArgNamesInternal() {
        final int numArgs = getNumberOfArgs();
        String [] ret = new String[numArgs];

        if (numArgs == 0) return new String[0];

        for (int i = 0; i < numArgs; i++) {
            ret[i] = Integer.toString(i);
        }

        return ret;
    }

    @Override
    public String[] getArgNames() {
        return getArgNamesInternal();
    }

    @Override
    public int getFunctionId() {
        return 0;
    }

    @Override
    public String getFunctionName() {
        return this.functionName;
    }

    @Override
    public int getFunctionVersion() {
        return functionVersion;
    }

    @Override
    public int getNumberOfArgs() {
        return this.numOfArgs;
    }

    @Override
    public String getOpCode() {
        return this.opcode;
    }

    @Override
    public int getSSId() {
        return this.ssId;
    }

    @Override
    public String getSSName() {
        return this.ssName;
    }

    public QesdkFunctionInfo setFunctionName(String name) {
        this.functionName = name;
        return this;
    }

    public QesdkFunctionInfo setFunctionVersion(int functionVersion) {
        this.functionVersion = functionVersion;
        return this;
    }

    /**
     * Changing the count also changes what getArgNames returns, since the names are rebuilt from
     * it on each call.
     */
    public QesdkFunctionInfo setNumberOfArgs(int numberOfArgs) {
        this.numOfArgs = numberOfArgs;
        return this;
    }

    public QesdkFunctionInfo setOpCode(String opcode) {
        this.opcode = opcode;
        return this;
    }

    public QesdkFunctionInfo setSSId(int id) {
        this.ssId = id;
        return this;
    }

    public QesdkFunctionInfo setSSName(String name) {
        this.ssName = name;
        return this;
    }
}
