/*
 * Keeps the brightness model's state in one private SharedPreferences file: interactions, control
 * points and default control points as text from ConversionTypesUtils.listArrayToString, plus an
 * inertia factor, a max slope and a restore flag. Text getters return "" for a missing or erased
 * key, which stringToFloatArray reads as an empty array. Most writes use commit, which blocks
 * until the data is stored; the two float setters use apply.
 */
package com.motorola.aiservices.adaptivebrightness.model.processing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class SharedPreferenceUtils {

    public static final String SHARED_PREFERENCE_SETTINGS = "com.motorola.aiservices.adaptivebrightness.SETTINGS";
    private final ConversionTypesUtils conversionTypes = new ConversionTypesUtils();
    private final SharedPreferences mSP;

    public SharedPreferenceUtils(Context context) {
        mSP = context.getSharedPreferences(SHARED_PREFERENCE_SETTINGS, Context.MODE_PRIVATE);
    }

    @SuppressLint("ApplySharedPref")
    public void eraseInteractions() {
        SharedPreferences.Editor mS = mSP.edit();
        mS.putString("luxArray", "");
        mS.commit();
        mS.putString("nitsArray", "");
        mS.commit();
    }

    @NonNull
    public String getDailyControlPoints() {
        return mSP.getString("dailyControl", "");
    }

    @NonNull
    public String getDefaultControlPoints() {
        return mSP.getString("default_control", "");
    }

    @NonNull
    public Float getInertiaFactor() {
        // Falls back to 1 until setInertiaFactor has run.
        return mSP.getFloat("inertia_factor", 1f);
    }

    @NonNull
    public String getLuxControlPoints() {
        return mSP.getString("luxControl", "");
    }

    @NonNull
    public String getLuxInteractions() {
        return mSP.getString("luxArray", "");
    }

    @NonNull
    public Float getMaxSlope() {
        // Falls back to 5 until setMaxSlope has run.
        return mSP.getFloat("max_slope", 5f);
    }

    @NonNull
    public String getNitsControlPoints() {
        return mSP.getString("nitsControl", "");
    }

    @NonNull
    public String getNitsInteractions() {
        return mSP.getString("nitsArray", "");
    }

    /**
     * False until saveRestore or updateNeedRestore writes the flag.
     */
    public boolean needRestore() {
        return mSP.getBoolean("needRestore", false);
    }

    @SuppressLint("ApplySharedPref")
    public void removeLastInteraction(@NonNull ArrayList<Float> sharedPreferencesLuxArray, @NonNull ArrayList<Float> sharedPreferencesNitsArray) {
        SharedPreferences.Editor inertiaDebugFactor = mSP.edit();
        inertiaDebugFactor.putString("luxArray", conversionTypes.listArrayToString(sharedPreferencesLuxArray));

        inertiaDebugFactor.commit();

        inertiaDebugFactor.putString("nitsArray", conversionTypes.listArrayToString(sharedPreferencesNitsArray));

        inertiaDebugFactor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void save(ArrayList<Float> newInitialControl_Array, ArrayList<Float> newLuxArray_A, ArrayList<Float> dailyControlPoints) {
        SharedPreferences.Editor mS = mSP.edit();
        mS.putString("luxControl", conversionTypes.listArrayToString(newInitialControl_Array));
        mS.commit();
        mS.putString("nitsControl", conversionTypes.listArrayToString(newLuxArray_A));
        mS.commit();
        mS.putString("dailyControl", conversionTypes.listArrayToString(dailyControlPoints));
        mS.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void saveDefault(ArrayList<Float> arrayList) {
        SharedPreferences.Editor mS = mSP.edit();

        mS.putString("default_control", conversionTypes.listArrayToString(arrayList));

        mS.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void saveInteractions(@NonNull ArrayList<Float> sharedPreferencesLuxArray, @NonNull ArrayList<Float> sharedPreferencesNitsArray) {
        SharedPreferences.Editor preferencesEditor = mSP.edit();
        preferencesEditor.putString("luxArray", conversionTypes.listArrayToString(sharedPreferencesLuxArray));

        preferencesEditor.commit();

        preferencesEditor.putString("nitsArray", conversionTypes.listArrayToString(sharedPreferencesNitsArray));

        preferencesEditor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void saveRestore(boolean needRestore) {
        SharedPreferences.Editor mS = mSP.edit();
        mS.putBoolean("needRestore", needRestore);
        mS.commit();
    }

    @SuppressLint("ApplySharedPref")
    @NonNull
    public void setInertiaFactor(Float inertia_factor) {
        SharedPreferences.Editor inertiaDebugFactor = mSP.edit();
        inertiaDebugFactor.putFloat("inertia_factor", inertia_factor);
        inertiaDebugFactor.apply();
    }

    @SuppressLint("ApplySharedPref")
    @NonNull
    public void setMaxSlope(Float max_slope) {
        SharedPreferences.Editor maxSlopeDebugFactor = mSP.edit();
        maxSlopeDebugFactor.putFloat("max_slope", max_slope);
        maxSlopeDebugFactor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public void updateNeedRestore(boolean needRestore) {
        SharedPreferences.Editor mS = mSP.edit();
        mS.putBoolean("needRestore", needRestore);
        mS.commit();
    }
}
