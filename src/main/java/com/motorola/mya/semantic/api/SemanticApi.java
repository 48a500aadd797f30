/*
 * Hands out the location API as the single shared LocationApiImpl instance.
 */
package com.motorola.mya.semantic.api;

import android.content.Context;

public class SemanticApi {
    public static LocationApi getLocationApi(Context context) {
        return LocationApiImpl.getInstance(context);
    }
}
