/*
 * Keeps a curve mapping ambient lux to display nits as a monotone cubic spline over fixed lux
 * control points, and retrains it from stored user interactions. init loads the control points and
 * default curve, builds the minimum curve and restores the stored curve, after which predict reads
 * brightnessSpline. train merges clipped interactions with the current curve, fits isotonic
 * regression, then either refreshes deviceNits from the latest interaction or blends a new
 * dailyNits curve, saving and restoring through SharedPreferenceUtils after each run. The four
 * arrays are shared state read and written in place, so every nits array must hold one value per
 * deviceLux entry, and minCurveSpline must exist before any interpolateCurve call.
 */
package com.motorola.aiservices.adaptivebrightness.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.aiservices.adaptivebrightness.model.data.CurveResult;
import com.motorola.aiservices.adaptivebrightness.model.data.IsotonicCurveResult;
import com.motorola.aiservices.adaptivebrightness.model.dataload.InitialPointsLoader;
import com.motorola.aiservices.adaptivebrightness.model.dataload.MinimumCurveData;
import com.motorola.aiservices.adaptivebrightness.model.dataload.SplineDataLoader;
import com.motorola.aiservices.adaptivebrightness.model.processing.AdaptiveProcessingFunctions;
import com.motorola.aiservices.adaptivebrightness.model.processing.ConversionTypesUtils;
import com.motorola.aiservices.adaptivebrightness.model.processing.SharedPreferenceUtils;
import com.motorola.aiservices.core.extensions.LogExtensionsKt;
import com.motorola.aiservices.core.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdaptiveModelCore {

    private final Context context;
    private final SharedPreferenceUtils mSharedPreferenceUtils;
    private final AdaptiveProcessingFunctions processor;
    private final ConversionTypesUtils conversionTypes;
    /**
     * Curve read by predict; it is rebuilt whenever the curve it was made from changes, and stays
     * null until init has run.
     */
    private Spline brightnessSpline;
    /**
     * Lower bound curve: each interpolated value is raised to at least this, and isInitialized
     * needs it non-null.
     */
    private Spline minCurveSpline;

    /**
     * Set by train when exactly one lux and one nits interaction are present; dailyTraining then
     * smooths around the starting light.
     */
    private boolean isSingleInteraction = false;

    /**
     * Lux control points shared by every curve; each nits array holds one value per entry here.
     */
    @NonNull
    public float[] deviceLux;
    /**
     * Curve refreshed from the latest interaction and saved as the nits control points.
     */
    @NonNull
    public float[] deviceNits;
    /**
     * Curve from the last blended training, also the base that the isDaily=false path of train
     * trains against.
     */
    @NonNull
    public float[] dailyNits;
    /**
     * Default curve, used as the reference in checkMinMax and as the fallback in resetModel.
     */
    @NonNull
    public float[] initNits;

    ModelParameters parameters;

    /**
     * Builds the new daily curve: resamples the fitted points, the default and the previous daily
     * curve onto deviceLux, blends them with the isotonic average in mixCurves, then forces
     * monotonic order, optionally smooths a single interaction and limits slope before writing
     * into dailyNits.
     */
    private void dailyTraining(float[] lux, float[] nits, float startingLight) {

        // interpolateCurve fills the array it is given, so each curve gets its own buffer rather
        // than overwriting the one before.
        float[] buffer = new float[dailyNits.length];
        logD("interactions");
        float[] interactions = interpolateCurve(buffer, lux, nits);

        buffer = new float[dailyNits.length];
        logD("default");
        float[] defaulti = interpolateCurve(buffer, deviceLux, initNits);

        buffer = new float[dailyNits.length];
        logD("previous");
        float[] previous = interpolateCurve(buffer, deviceLux, dailyNits);

        float[] average = getAverageIsotonicCurve(lux, nits);

        logD("Average");
        float[] myAverage = interpolateCurve(average, deviceLux, average);

        float[] result = mixCurves(myAverage, previous, interactions, defaulti);

        result = processor.makeSureIsIncreasing(result);

        // Smoothing can break monotonic order, so it is enforced again afterwards.
        if (isSingleInteraction) {
            result = processor.smoothSingleInteraction(deviceLux, result, startingLight, dailyNits, parameters);
            result = processor.makeSureIsIncreasing(result);
        }

        // clearSlope caps the slope at the configured maximum and returns new x/y points, which
        // are then resampled into dailyNits.
        CurveResult CurveResult = processor.clearSlope(deviceLux, result, parameters.getMaximumSlope());

        interpolate(CurveResult.x, CurveResult.y,false);

    }

    /**
     * The processor yields two candidate isotonic curves; each is resampled onto deviceLux and the
     * two are averaged point by point, e.g. 100 and 140 nits at one lux give 120.
     */
    private float[] getAverageIsotonicCurve(float[] lux, float[] nits) {

        IsotonicCurveResult isotonicCurveResult =
                processor.getIsotonicResultingCurve(lux, nits, initNits);

        float[] buffer1 = new float[dailyNits.length];
        buffer1 = interpolateCurve(buffer1, isotonicCurveResult.x1, isotonicCurveResult.y1);

        float[] buffer2 = new float[dailyNits.length];
        buffer2 = interpolateCurve(buffer2, isotonicCurveResult.x2, isotonicCurveResult.y2);

        float[] averageArray = new float[dailyNits.length];
        for (int j = 0; j < averageArray.length; j++)
            averageArray[j] = (buffer1[j] + buffer2[j]) / 2.0f;

        return averageArray;
    }

    /**
     * Forces y increasing, fits a monotone spline, samples it at each deviceLux and raises each
     * sample to the minimum curve, e.g. a spline value of 2.0 under a minimum of 3.5 becomes 3.5;
     * checkMinMax against initNits and a final monotonic pass follow. output must be at least
     * deviceLux.length long.
     */
    private float[] interpolateCurve(float[] output, float[] x, float[] y) {

        y = processor.makeSureIsIncreasing(y);
        Spline.MonotoneCubicSpline spl = new Spline.MonotoneCubicSpline(x, y);
        logD(String.valueOf(spl));

        for (int i = 0; i < deviceLux.length; i++) {
            float tgt = spl.interpolate(deviceLux[i]);
            float minVal = minCurveSpline.interpolate(deviceLux[i]);
            output[i] = tgt < minVal ? minVal : tgt;
        }

        output = processor.checkMinMax(output, deviceLux, initNits, minCurveSpline);

        output = processor.makeSureIsIncreasing(output);

        return output;

    }

    /**
     * Same as the three-argument form, except that checkMinMax takes ref as its reference curve
     * instead of initNits.
     */
    private float[] interpolateCurve(float[] output, float[] x, float[] y, float[] ref) {

        y = processor.makeSureIsIncreasing(y);
        Spline.MonotoneCubicSpline spl = new Spline.MonotoneCubicSpline(x, y);
        logD(String.valueOf(spl));

        for (int i = 0; i < deviceLux.length; i++) {
            float tgt = spl.interpolate(deviceLux[i]);
            float minVal = minCurveSpline.interpolate(deviceLux[i]);
            output[i] = tgt < minVal ? minVal : tgt;
        }

        output = processor.checkMinMax(output, deviceLux, ref, minCurveSpline);

        output = processor.makeSureIsIncreasing(output);

        return output;

    }

    /**
     * Per point, the relative change between the new average and the previous curve sets an
     * inertia factor: a large change leans toward the default and previous curves, a small one
     * toward the interactions and the new average. Example with inertia 2: average 150, previous
     * 100 gives distance 0.5 and factor 0.25, so prevAv = 0.25*100 + 0.75*150 = 137.5; alpha then
     * weights prevAv against the interaction mix.
     */
    private float[] mixCurves(float[] average, float[] previous,
                              float[] interactions, float[] def) {

        float[] myAverage = new float[average.length];

        for (int i = 0; i < average.length; i++) {

            float distance = Math.abs(average[i] - previous[i]) / previous[i];
            // Distances above 1 map to 1 - 1/d, so 2 becomes 0.5 and 4 becomes 0.75, keeping the
            // factor below 1.
            if (distance > 1.0f) distance = 1.0f - 1.0f / distance;
            // Apply inertia map factor using distance parameter
            float factor = (float) Math.pow(distance, parameters.getInertiaFactor());
            float interact = interactions[i] * (1.0f - factor) + def[i] * factor;
            float prevAv = previous[i] * factor + average[i] * (1.0f - factor);

            myAverage[i] = interact * (1.0f - parameters.getAlpha()) + prevAv * parameters.getAlpha();

        }

        return myAverage;

    }

    /**
     * The processor is given the last interaction and flags which of its two isotonic curves to
     * use; only that one is resampled into deviceNits.
     */
    private void onTheFlyTraining(float[] lux, float[] nits, float lastLux, float lastNits) {

        IsotonicCurveResult isotonicCurveResult =
                processor.getIsotonicResultingCurve(lux, nits, lastLux, lastNits, initNits);

        float[] luxToOutput;
        float[] nitsToOutput;
        if (isotonicCurveResult.isFirstCurve) {
            nitsToOutput = isotonicCurveResult.y1;
            luxToOutput = isotonicCurveResult.x1;
        } else {
            nitsToOutput = isotonicCurveResult.y2;
            luxToOutput = isotonicCurveResult.x2;
        }

        interpolate(luxToOutput, nitsToOutput,true);

    }

    /**
     * Writes into deviceNits when isOnTheFly is true and into dailyNits otherwise, rebuilding
     * brightnessSpline from the updated array so predict follows the latest training.
     */
    private void interpolate(float[] lux, float[] nits, boolean isOnTheFly) {

        if (isOnTheFly) {
            deviceNits = interpolateCurve(deviceNits, lux, nits);
            deviceNits = processor.makeSureIsIncreasing(deviceNits);
            brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, deviceNits);
        } else {
            dailyNits = interpolateCurve(dailyNits, lux, nits);
            dailyNits = processor.makeSureIsIncreasing(dailyNits);
            brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, dailyNits);
        }
        logD(String.valueOf(brightnessSpline));
    }

    /**
     * Uses the stored default and lux control points when both are non-empty. Otherwise it reads
     * them from InitialPointsLoader; a load failure is only logged and its getters are still used,
     * and the loaded curve is then written back through setBrightnessConfig, which saves it as the
     * default.
     */
    private void loadInitialPoints(Context context) {

        String defControlPts = mSharedPreferenceUtils.getDefaultControlPoints();
        String luxControlPts = mSharedPreferenceUtils.getLuxControlPoints();

        if (!defControlPts.equals("") && !luxControlPts.equals("")) {
            initNits = conversionTypes.stringToFloatArray(defControlPts);
            initNits = processor.makeSureIsIncreasing(initNits);
            dailyNits = initNits;
            dailyNits = processor.makeSureIsIncreasing(dailyNits);
            deviceNits = dailyNits;

            deviceLux = conversionTypes.stringToFloatArray(luxControlPts);
            brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, initNits);
            // setMinCurve pins the minimum curve's first point to deviceLux[0] and initNits[0], so
            // both must already be set.
            setMinCurve(context);
            logD("Successfully loaded initial points via Shared Preferences");

        } else {
            InitialPointsLoader initPts = new InitialPointsLoader(context);
            try {
                initPts.loadInitialPoints();
            } catch (Exception e) {
                e.printStackTrace();
                logE("Error loading initial Points");
            }
            deviceLux = initPts.getLux();
            initNits = initPts.getNits();

            initNits = processor.makeSureIsIncreasing(initNits);

            deviceNits = initPts.getNits();
            dailyNits = deviceNits = processor.makeSureIsIncreasing(deviceNits);

            ArrayList<Float> lux = conversionTypes.floatArrayToArrayList(deviceLux);  // converting lux array to arraylist
            ArrayList<Float> brightnessOutput = conversionTypes.floatArrayToArrayList(dailyNits);

            // The minimum curve must exist before setBrightnessConfig, because its
            // interpolateCurve call reads minCurveSpline.
            setMinCurve(context);
            brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, initNits);
            setBrightnessConfig(lux, brightnessOutput);
            logD("Successfully loaded initial points via XML and set Brightness Config");

        }
        logD(String.valueOf(brightnessSpline));
    }

    /**
     * Replaces the first minimum-curve point with the first default point, so both curves start at
     * the same lux and nits.
     */
    private void setMinCurve(Context context) {

        SplineDataLoader loader = new SplineDataLoader(context);
        MinimumCurveData minimumCurveData = loader.getMinimumCurve();

        float[] x = minimumCurveData.getLux();
        float[] y = minimumCurveData.getNits();

        x[0] = deviceLux[0];
        y[0] = initNits[0];

        minCurveSpline = new Spline.MonotoneCubicSpline(x, y);
    }

    private void logD(String message) {
        LogExtensionsKt.logD(Logger.INSTANCE.getTag(), () -> message);
    }

    private void logE(String message) {
        LogExtensionsKt.logE(Logger.INSTANCE.getTag(), () -> message);
    }

    /**
     * Stores collaborators only; no curve exists until init runs.
     */
    public AdaptiveModelCore(Context context, ModelParameters parameters,
                             SharedPreferenceUtils sharedPreferenceUtils,
                             AdaptiveProcessingFunctions adaptiveProcessing,
                             ConversionTypesUtils conversionTypesUtils) {

        this.context = context;
        this.parameters = parameters;
        mSharedPreferenceUtils = sharedPreferenceUtils;
        this.processor = adaptiveProcessing;
        this.conversionTypes = conversionTypesUtils;
    }

    /**
     * The order matters: control points and default curve first, then the minimum curve, then
     * saveFirstCheckPoint resamples initNits, and restore(false) loads any stored curve over the
     * defaults.
     */
    public void init() {

        long startTime = System.nanoTime();
        loadInitialPoints(context);
        setMinCurve(context);
        parameters.init();
        saveFirstCheckPoint();
        restore(false);
        loadStoredPlot();

        logD("Miletus: Initialization time: " + (System.nanoTime() - startTime) + "ns");
    }

    public void close() {
    }

    /**
     * Lux above 10000 is treated as 10000 and results are floored at 3.0 nits, e.g. 25000 lux is
     * read at 10000 and a spline value of 1.2 returns 3.0; init must have run first.
     */
    public float predict(float lxSt) {
        if ( lxSt > 10000 ) { // clamp input lux to 10000
            lxSt = 10000;
        }
        float predict = brightnessSpline.interpolate(lxSt);
        return Math.max(predict, 3.0f);
    }

    public boolean isInitialized() {
        return (brightnessSpline != null && minCurveSpline != null);
    }

    /**
     * Rebuilds every curve from initNits: copies it into deviceNits in place, so deviceNits must
     * be at least as long, resamples both curves onto deviceLux and saves them, which also sets
     * the restore flag.
     */
    public void resetModel() {
        initNits = processor.makeSureIsIncreasing(initNits);
        brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, initNits);
        System.arraycopy(initNits, 0, deviceNits, 0, initNits.length);

        //Interpolate
        dailyNits = interpolateCurve(dailyNits, deviceLux, initNits);
        dailyNits = processor.makeSureIsIncreasing(dailyNits);
        deviceNits = interpolateCurve(deviceNits, deviceLux, initNits);
        deviceNits = processor.makeSureIsIncreasing(deviceNits);
        save(deviceLux, deviceNits);
        try {
            Thread.sleep(10);
        } catch (Exception e) {
            logE("Error in reset the model");
        }

    }

    /**
     * isDaily true rebuilds the spline from the stored deviceNits and false from the stored
     * dailyNits; the loadStoredPlot call after this then resamples deviceNits from that spline.
     */
    public void restore(Boolean isDaily) {

        long startTime = System.nanoTime();
        String storedNits = mSharedPreferenceUtils.getNitsControlPoints();
        String storedLux = mSharedPreferenceUtils.getLuxControlPoints();
        String storedDailyNits = mSharedPreferenceUtils.getDailyControlPoints();

        if (!storedNits.equals("") && !storedLux.equals("")) {            // if we already have stored data
            deviceNits = conversionTypes.stringToFloatArray(storedNits);
            deviceLux = conversionTypes.stringToFloatArray(storedLux);
            dailyNits = conversionTypes.stringToFloatArray(storedDailyNits);
            deviceNits = processor.makeSureIsIncreasing(deviceNits);
            if (isDaily)
                brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, deviceNits);
            else
                brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, dailyNits);

        } else {     // In case we have no stored data
            // With no stored nits or lux, the model is rebuilt from the default curve and saved.
            resetModel();
        }

        loadStoredPlot();

        logD("Miletus: Restore time: " + (System.nanoTime() - startTime) + "ns");
    }

    /**
     * Overwrites deviceNits in place with spline samples, so its length must cover deviceLux.
     */
    public void loadStoredPlot() {
        for (int i = 0; i < deviceLux.length; i++) {
            deviceNits[i] = brightnessSpline.interpolate(deviceLux[i]);
        }
        deviceNits = processor.makeSureIsIncreasing(deviceNits);
    }

    /**
     * Restores only when the saved flag is set, and clears the flag first so each flag set by save
     * triggers at most one restore; if the flag can't be read, nothing is restored.
     */
    public void restoreModelIfNeed(Boolean isDaily) {

        boolean needRestore;
        try {
            needRestore = mSharedPreferenceUtils.needRestore();
        } catch (Exception e) {
            logE("Failed reading restore ckpt, Failed reading restore");
            return;
        }

        if (!needRestore)
            return;

        mSharedPreferenceUtils.updateNeedRestore(false);
        restore(isDaily);
    }

    /**
     * Saves the given lux and nits together with the current dailyNits, and raises the restore
     * flag read by restoreModelIfNeed.
     */
    public void save(@NonNull float[] lux, @NonNull float[] nits) {
        long startTime = System.nanoTime();
        ArrayList<Float> luxPts = conversionTypes.floatArrayToArrayList(lux);     // converting float array to arraylist
        ArrayList<Float> nitPts = conversionTypes.floatArrayToArrayList(nits);
        ArrayList<Float> nitDailyPts = conversionTypes.floatArrayToArrayList(dailyNits);
        mSharedPreferenceUtils.save(luxPts, nitPts, nitDailyPts);
        mSharedPreferenceUtils.saveRestore(true);
        logD("Miletus Save time: " + (System.nanoTime() - startTime) + "ns");
    }

    /**
     * Overwrites initNits in place with brightnessSpline samples at each control point.
     */
    public void saveFirstCheckPoint() {
        for (int i = 0; i < deviceLux.length; i++) {
            initNits[i] = brightnessSpline.interpolate(deviceLux[i]);
        }
    }

    /**
     * Returns null when nothing is stored, which training treats as no data.
     */
    @Nullable
    public ArrayList<Float> getNitsInteractions() {

        String nitStr = mSharedPreferenceUtils.getNitsInteractions();

        if (!nitStr.equals("")) {
            float[] y = conversionTypes.stringToFloatArray(nitStr);
            return conversionTypes.floatArrayToArrayList(y);

        } else {
            return null;
        }

    }

    @Nullable
    public ArrayList<Float> getLuxInteractions() {

        String luxStr = mSharedPreferenceUtils.getLuxInteractions();

        if (!luxStr.equals("")) {
            float[] x = conversionTypes.stringToFloatArray(luxStr);
            return conversionTypes.floatArrayToArrayList(x);

        } else {
            return null;
        }
    }

    /**
     * Resamples the new configuration onto deviceLux, using it as its own checkMinMax reference,
     * saves it and makes it the default curve; the minimum curve is rebuilt afterwards, so its
     * first point follows the new default.
     */
    public void setBrightnessConfig(@NonNull List<Float> lux, @NonNull List<Float> nits) {

        logD("setBrightnessConfig");
        logD("Default curve before update: " + conversionTypes.floatArrayToArrayList(initNits));

        float[] x = conversionTypes.listToFloatArray(lux);              //converting arrayList to float array
        float[] y = conversionTypes.listToFloatArray(nits);

        //interpolation
        dailyNits = interpolateCurve(dailyNits, x, y, y);
        save(deviceLux, dailyNits);
        initNits = dailyNits;

        mSharedPreferenceUtils.saveDefault(conversionTypes.floatArrayToArrayList(initNits));

        brightnessSpline = new Spline.MonotoneCubicSpline(deviceLux, initNits);
        setMinCurve(context);

        logD("Default curve after update: " + conversionTypes.floatArrayToArrayList(initNits));
        logD("Successfully set it Brightness Config");
    }

    /**
     * With no stored interactions, isDaily true only re-saves the current curves and raises the
     * restore flag, while false does nothing.
     */
    public void training(@NonNull Boolean isDaily) {

        ArrayList<Float> x = getLuxInteractions();
        ArrayList<Float> y = getNitsInteractions();

        if ((x == null) || (y == null)) {                     // case there is no data
            if (isDaily)
                save(deviceLux, dailyNits);
        } else
            train(isDaily, x, y);
    }

    /**
     * restore runs first so training starts from the saved curves.
     */
    public void train(@NonNull Boolean isDaily, @NonNull ArrayList<Float> x, @NonNull ArrayList<Float> y) {

        logD("Lux Interactions = " + x);
        logD("Nits Interactions = " + y);

        restore(isDaily);
        long startTime = System.nanoTime();

        float startingLight = 0;
        float[] lux = {startingLight};
        float[] nits = {0.0f};

        // With no interactions, lux and nits stay as the single point (0, 0).
        isSingleInteraction = (x.size() == 1 && y.size() == 1);
        if (y.size() > 0 && x.size() > 0) {
            int lastLuxIdx = x.size() - 1;
            int lastNitIdx = y.size() - 1;

            // isDaily true keeps only the latest pair, e.g. x=[50, 300], y=[80, 200] gives lux
            // {300}, nits {200}; otherwise synthetic points taken from the current daily spline
            // are added.
            if (isDaily) {
                lux[0] = x.get(lastLuxIdx);
                nits[0] = y.get(lastNitIdx);
            } else {
                CurveResult syntheticCurveResult = processor.addSyntheticInteractions(x, y,
                        new Spline.MonotoneCubicSpline(deviceLux, dailyNits), deviceLux, dailyNits);
                lux = syntheticCurveResult.x;
                nits = syntheticCurveResult.y;

            }
            // Check nits against the min curve and the default curve
            nits = processor.checkMinMax(nits, lux, initNits, minCurveSpline);


        }

        logD("Lux Interactions  after min max check = " + Arrays.toString(lux));
        logD("Nits Interactions after min max check = " + Arrays.toString(nits));

        // remove duplicate points
        CurveResult CurveResult = processor.removeDuplicateInteractions(lux, nits);
        lux = CurveResult.x;
        nits = CurveResult.y;

        logD("Lux Interactions after duplicate interactions removed = " + Arrays.toString(lux));
        logD("Nits Interactions after duplicate interactions removed = " + Arrays.toString(nits));

        // Combine and weigh both distributions
        float[] combinedLux = processor.merge(deviceLux, lux);
        float[] combinedNits;
        float[] nitsWeights;
        // Points are merged with, and weighted against, the curve this path updates: deviceNits
        // for isDaily true, dailyNits otherwise.
        if (isDaily) {
            combinedNits = processor.merge(deviceNits, nits);
            nitsWeights = processor.getWeights(deviceNits, lux, nits, parameters);
        } else {
            combinedNits = processor.merge(dailyNits, nits);
            nitsWeights = processor.getWeights(dailyNits, lux, nits, parameters);
        }

        // Lists interaction lux that also appear among the control points; removeDuplicates
        // receives these indices with the merged arrays.
        List<Integer> duplicateIndeces = processor.contains(lux, deviceLux);

        CurveResult finalCurveResult = processor.removeDuplicates(combinedLux, combinedNits, nitsWeights, duplicateIndeces);
        float[] xFin = finalCurveResult.x;
        float[] yFin = finalCurveResult.y;
        float[] wFin = finalCurveResult.w;

        // Training core
        IsotonicRegression isotonicRegression = new IsotonicRegression();
        // Weighted fit on the merged points; xOrdered and yFitted are read afterwards as the
        // trained curve.
        isotonicRegression.fit(xFin, yFin, wFin);

        // Save predicted changes on the spline
        if (isDaily) {
            // The latest interaction, lux[0] and nits[0], picks which isotonic curve
            // onTheFlyTraining keeps.
            onTheFlyTraining(isotonicRegression.xOrdered, isotonicRegression.yFitted, lux[0], nits[0]);
            save(deviceLux, deviceNits);
            logD("Saved!");
            // Reloads the spline from the just-saved deviceNits so predict uses it.
            restore(true);
            logD("Restored!");
        } else {
            // x.get(0), the first stored interaction lux, is the starting light used for
            // single-interaction smoothing.
            dailyTraining(isotonicRegression.xOrdered, isotonicRegression.yFitted, x.get(0));
            // deviceNits now refers to the same array as dailyNits, so both are saved with
            // identical values.
            deviceNits = dailyNits;
            save(deviceLux, deviceNits);
            logD("Saved!");
            restore(false);
            logD("Restored!");
            // Interactions are erased only on this path, so isDaily true runs keep reading the
            // same stored list.
            mSharedPreferenceUtils.eraseInteractions();
        }

        // Nanoseconds divided by 1e6 give milliseconds.
        float duration = (System.nanoTime() - startTime) / 1e6f;
        logD("Miletus: [Training complete] Training time: " + duration + "ms");
    }

}
