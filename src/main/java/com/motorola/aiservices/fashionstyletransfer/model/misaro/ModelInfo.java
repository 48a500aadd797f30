/*
 * Plain holder for a model's asset path, input and output names, input height and width, and a
 * patching flag. The constructor takes height before width, the fields are public and mutable, and
 * the getters return the stored arrays themselves.
 */
package com.motorola.aiservices.fashionstyletransfer.model.misaro;

public class ModelInfo {
    public String[] inputNames;
    public int h;
    public String[] outputNames;
    public String path;
    public boolean patching;
    public int w;

    public ModelInfo(String path, String[] inputNames, String[] outputNames, int h, int w, boolean patching) {
        this.path = path;
        this.inputNames = inputNames;
        this.outputNames = outputNames;
        this.h = h;
        this.w = w;
        this.patching = patching;
    }

    public String getPath() {
        return this.path;
    }

    public int getH() {
        return this.h;
    }

    public int getW() {
        return this.w;
    }

    public String[] getInputNames() {
        return this.inputNames;
    }

    public String[] getOutputNames() {
        return this.outputNames;
    }

    public boolean getPatching() {
        return this.patching;
    }
}
