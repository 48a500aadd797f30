/*
 * Preset ModelInfo for a 600 by 600 TFLite asset with two inputs, one output and patching off.
 */
package com.motorola.aiservices.fashionstyletransfer.model.misaro;

public class ModelConfiguration {
    public static ModelInfo SMALLER_7_3MB_MODEL = new ModelInfo("fashionstyletransfer/style_transfer_model_1M8_600x600.tflite", new String[]{"content:0", "style:0"}, new String[]{"xyz"}, 600, 600, false);
}
