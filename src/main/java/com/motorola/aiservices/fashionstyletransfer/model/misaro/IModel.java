/*
 * Image model contract: init from a ModelInfo, feedImage per named input, run for floats, then
 * close.
 */
package com.motorola.aiservices.fashionstyletransfer.model.misaro;

import android.content.Context;
import android.graphics.Bitmap;

public interface IModel {
    void close();

    void feedImage(String str, Bitmap bitmap);

    ModelInfo getConfig();

    boolean init(Context context, ModelInfo modelInfo);

    float[] run();
}
