/*
 * Static helpers that read typed values out of a Bundle under fixed keys. Three read a Bitmap
 * under content, image and bitmap, and two read lists of config and training data. Each uses
 * Bundle's typed getters, which return null when the key is absent.
 */
package com.motorola.aiservices.controller.aicropping.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.motorola.aiservices.controller.telteren.model.TelteRenConfigData;
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingData;

import java.util.ArrayList;

public abstract class BundleReader {
    public static Object getContent(Bundle bundle) {
        return bundle.getParcelable("content", Bitmap.class);
    }

    public static Object getImage(Bundle bundle) {
        return bundle.getParcelable("image", Bitmap.class);
    }

    public static Object getBitmap(Bundle bundle) {
        return bundle.getParcelable("bitmap", Bitmap.class);
    }

    public static ArrayList getConfigData(Bundle bundle) {
        return bundle.getParcelableArrayList("config_data", TelteRenConfigData.class);
    }

    public static ArrayList getTrainingData(Bundle bundle) {
        return bundle.getParcelableArrayList("training_data", TelteRenTrainingData.class);
    }
}
