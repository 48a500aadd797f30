/*
 * ApiProvider extension whose state and validity queries take a numeric location id, as found in
 * at_poi_<id> types, plus a hook that receives sets of location ids.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import android.content.Context;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;

import java.util.Set;

public interface PoiApiProvider extends ApiProvider{
    CurrentState getLatestActivityState(Context context, int locationId);
    ApiProvider.ApiValidity checkApiValidity(Context context, int locationId);
    void onLocationIdChanged(Context context, Set<Integer> locationIds);
}
