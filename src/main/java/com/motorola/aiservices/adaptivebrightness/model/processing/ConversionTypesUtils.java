/*
 * Converts between float arrays, Float lists and a comma-joined text form; listToFloatArray passes
 * through that text, and SharedPreferenceUtils stores the same text.
 */
package com.motorola.aiservices.adaptivebrightness.model.processing;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ConversionTypesUtils {
    @NonNull
    public ArrayList<Float> floatArrayToArrayList(@NonNull float[] floatArray) {
        int size = floatArray.length;
        ArrayList<Float> arrayList = new ArrayList<>(size);
        for (float v : floatArray) arrayList.add(v);

        return arrayList;
    }

    @NonNull
    public String listArrayToString(@NonNull ArrayList<Float> list) {
        String textList = " ";

        for (int i = 0; i < list.size(); i++) {
            textList = textList + ", " + list.get(i);
        }

        return textList;
    }

    @NonNull
    public float[] listToFloatArray(@NonNull List<Float> arrayList) {
        // Round-trips through text: [1.5, 2.0] becomes " , 1.5, 2.0", which stringToFloatArray
        // parses back.
        return stringToFloatArray(listToString(arrayList));
    }

    @NonNull
    public String listToString(@NonNull List<Float> arrayList) {
        String stringArray = " ";
        for (int i = 0; i < arrayList.size(); i++) {
            stringArray = stringArray + ", " + arrayList.get(i);
        }
        return stringArray;
    }

    @NonNull
    public float[] stringToFloatArray(@NonNull String string) {
        // Skips the leading blank piece, and parseFloat ignores surrounding spaces. "" or " "
        // yields an empty array, and any non-numeric piece throws NumberFormatException.
        String[] items = string.split(",");

        float[] myFloat = new float[items.length - 1];

        for (int i = 1; i < items.length; i++) {
            myFloat[i - 1] = Float.parseFloat(items[i]);
        }

        return myFloat;
    }
}
