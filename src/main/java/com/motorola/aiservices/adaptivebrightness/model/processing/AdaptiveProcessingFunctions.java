/*
 * Shapes adaptive-brightness curves held as index-aligned lux and nits arrays. Interaction points
 * are cleaned in several ways: nits are capped, points under 0.5 lux are folded into one point at
 * 0 lux, a synthetic high-lux point is added, points that rise faster than a slope limit are
 * dropped, and listed indices are removed. Curves are then clamped, weighted, split into even and
 * odd point sets and forced to be non-decreasing. Several methods round-trip through
 * ConversionTypesUtils lists, and several edit their input lists or arrays in place.
 */
package com.motorola.aiservices.adaptivebrightness.model.processing;

import com.motorola.aiservices.adaptivebrightness.model.ModelParameters;
import com.motorola.aiservices.adaptivebrightness.model.Spline;
import com.motorola.aiservices.adaptivebrightness.model.data.CurveResult;
import com.motorola.aiservices.adaptivebrightness.model.data.IsotonicCurveResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AdaptiveProcessingFunctions {

    /**
     * Uses the curve's own first point as the reference.
     */
    public IsotonicCurveResult getIsotonicResultingCurve(float[] curveLux, float[] curveNits, float[] correctCurve2) {
        return getIsotonicResultingCurve(curveLux, curveNits, curveLux[0], curveNits[0], correctCurve2);
    }

    /**
     * Splits the interior points by index parity into two curves that share the first and last
     * points. For example, five points give even indices 0, 2, 4 and odd indices 0, 1, 3, 4. The
     * flag tells which parity holds the interior point nearest, by Euclidean lux-nits distance, to
     * the reference. Strict < keeps the earliest point on ties, and with two or fewer points the
     * flag stays true. curveLux and curveNits must have the same non-zero length.
     */
    public IsotonicCurveResult getIsotonicResultingCurve(float[] curveLux, float[] curveNits, float oldRefLux, float oldRefNits, float[] correctCurve2) {

        ArrayList<Float> evenLux = new ArrayList<>();
        ArrayList<Float> evenNits = new ArrayList<>();

        ArrayList<Float> oddLux = new ArrayList<>();
        ArrayList<Float> oddNits = new ArrayList<>();

        // Only an interior point closer than this can set the flag; if none is closer, it keeps
        // its default of true.
        float bestDelta = 1000000;
        boolean bestIsEven = true;

        evenLux.add(curveLux[0]);
        oddLux.add(curveLux[0]);

        evenNits.add(curveNits[0]);
        oddNits.add(curveNits[0]);

        // Indices 0 and length-1 are skipped here and appended to both lists below.
        for (int i = 1; i < (curveNits.length - 1); i++) {

            if (i % 2 == 0) {

                evenLux.add(curveLux[i]);
                evenNits.add(curveNits[i]);

                float distance = calculateDistance(curveLux[i], curveNits[i], oldRefLux, oldRefNits);

                if (distance < bestDelta) {
                    bestDelta = distance;
                    bestIsEven = true;
                }

            } else {
                oddLux.add(curveLux[i]);
                oddNits.add(curveNits[i]);

                float distance = calculateDistance(curveLux[i], curveNits[i], oldRefLux, oldRefNits);

                if (distance < bestDelta) {
                    bestDelta = distance;
                    bestIsEven = false;
                }
            }
        }

        evenLux.add(curveLux[curveLux.length - 1]);
        oddLux.add(curveLux[curveLux.length - 1]);

        evenNits.add(curveNits[curveNits.length - 1]);
        oddNits.add(curveNits[curveNits.length - 1]);

        // Both nits lists are capped in place at the maximum of correctCurve2.
        checkMax(evenNits, correctCurve2);
        checkMax(oddNits, correctCurve2);

        float[] evenLuxFloat;
        float[] oddLuxFloat;

        float[] evenNitsFloat;
        float[] oddNitsFloat;

        evenLuxFloat = conversionTypes.listToFloatArray(evenLux);
        evenNitsFloat = conversionTypes.listToFloatArray(evenNits);

        oddLuxFloat = conversionTypes.listToFloatArray(oddLux);
        oddNitsFloat = conversionTypes.listToFloatArray(oddNits);

        return new IsotonicCurveResult(evenLuxFloat, evenNitsFloat, oddLuxFloat, oddNitsFloat, bestIsEven);
    }

    /**
     * Set once in the constructor; conversionTypes backs every list/array conversion here, and
     * duplicateUtils serves removeDuplicateInteractions.
     */
    private final DuplicateUtils duplicateUtils;
    private final ConversionTypesUtils conversionTypes;

    public AdaptiveProcessingFunctions(ConversionTypesUtils conversionTypesUtils, DuplicateUtils duplicateUtils) {
        conversionTypes = conversionTypesUtils;

        this.duplicateUtils = duplicateUtils;
    }

    /**
     * Caps each entry at the largest value of correctCurve2, in place. An empty correctCurve2
     * throws IllegalArgumentException from maximum.
     */
    private ArrayList<Float> checkMax(ArrayList<Float> arrayList, float[] correctCurve2) {

        float curveMax = maximum(correctCurve2);

        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) > curveMax) {
                arrayList.set(i, curveMax);
            }
        }

        return arrayList;
    }

    /**
     * Returns each index i where array[i] > array[i+1]; for example, [1, 3, 2, 4] gives [1].
     */
    private List<Integer> findNonIncreasingIssues(float[] array) {

        List<Integer> arrayList = new ArrayList<>();

        for (int i = 0; i < (array.length - 1); i++) {
            if (array[i] > array[i + 1])
                arrayList.add(i);
        }

        return arrayList;
    }

    /**
     * Edits both lists in place. The synthetic point goes 5000 lux above the brightest interaction
     * lying strictly between 7000 and max(initial_SW) - 6000 lux. For example, with max 20000 and
     * a brightest qualifying point at 12000 lux, it sits at 17000 lux with nits equal to the
     * average of the spline there and that point's capped nits.
     */
    public CurveResult addSyntheticInteractions(ArrayList<Float> luxArray, ArrayList<Float> nitsArray, Spline spline, float[] initial_SW, float[] initial_Nits) {

        boolean hasValue = false;
        float highest = 0;
        int highestIndex = 0;

        float lowestNitValue = 0;

        ArrayList<Integer> negativeValues = new ArrayList<>();

        for (int j = 0; j < luxArray.size(); j++) {
            if (luxArray.get(j) > 7000 && luxArray.get(j) < maximum(initial_SW) - 6000) {
                hasValue = true;
                if (luxArray.get(j) > highest) {
                    highest = luxArray.get(j);
                    highestIndex = j;
                }

            }

            // interactions under 0.50 lux are replaced by a single point at 0 lux
            if (luxArray.get(j) < 0.50f) {
                negativeValues.add(j);
                // This is a running pairwise average, not a mean: nits 10, 20, 30 give 15, then
                // 22.5. A running value of 0 counts as unset, so the next value replaces it.
                if (lowestNitValue == 0) {
                    lowestNitValue = nitsArray.get(j);
                } else {
                    lowestNitValue = (lowestNitValue + nitsArray.get(j)) / 2;
                }
            }

            float maxValue = maximum(initial_Nits);

            // Capping happens inside this loop, so nitsArray.get(highestIndex) below reads the
            // capped value.
            if (nitsArray.get(j) > maxValue) {
                nitsArray.set(j, maxValue);
            }
        }

        if (hasValue) {

            float interactionLux = highest + 5000f;
            float interactionNits = (spline.interpolate(interactionLux) + nitsArray.get(highestIndex)) / 2;
            luxArray.add(interactionLux);
            nitsArray.add(interactionNits);
        }

        // The synthetic point sits past every recorded index, so it survives the removal.
        if (negativeValues.size() > 0) {

            Iterator<Float> iterator = luxArray.iterator();
            Iterator<Float> iterator2 = nitsArray.iterator();

            // i counts original positions and rises on every step, removals included, so it stays
            // aligned with negativeValues.
            int i = 0;

            while (iterator.hasNext()) {
                iterator.next();
                iterator2.next();

                if (negativeValues.contains(i)) {
                    iterator.remove();
                    iterator2.remove();
                }

                i++;
            }

            luxArray.add(0f);
            nitsArray.add(lowestNitValue);
        }

        float[] newLuxArray_float = conversionTypes.listToFloatArray(luxArray);
        float[] newNitsArray_float = conversionTypes.listToFloatArray(nitsArray);


        return new CurveResult(newLuxArray_float, newNitsArray_float, null);
    }

    /**
     * Computed in double and narrowed to float; lux and nits are unscaled, so a lux gap counts the
     * same as an equal nits gap.
     */
    public float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    /**
     * Clamps each control value between a floor, the value of baseSpline at that lux, and a
     * ceiling. The ceiling rises linearly from half of max(correctCurve2) at 0 lux to the full max
     * at 800 lux. It is applied last, so it wins if the floor exceeds it. For example, with max
     * 500 at 400 lux the ceiling is 400 * 250 / 800 + 250 = 375. Result entries past
     * currentLux.length stay 0.
     */
    public float[] checkMinMax(float[] initial_control, float[] currentLux, float[] correctCurve2, Spline baseSpline) {

        float[] newInitialControl = new float[initial_control.length];

        float maxValue = maximum(correctCurve2);

        float scaled = maxValue / 2;

        for (int i = 0; i < currentLux.length; i++) {

            float curveValue = initial_control[i];

            float baseSplineValue = baseSpline.interpolate(currentLux[i]);

            float transition;

            if (currentLux[i] < 800) {
                transition = (currentLux[i] * (maxValue - scaled) / 800) + scaled;
            } else {
                transition = maxValue;
            }

            if (curveValue < baseSplineValue) {
                curveValue = baseSplineValue;
            }

            if (curveValue > transition) {
                curveValue = transition;
            }

            newInitialControl[i] = curveValue;
        }

        return newInitialControl;
    }

    /**
     * Drops each point whose slope from the last kept point exceeds maxSlope; point 0 is always
     * kept. For example, with lux [0, 10, 20], nits [0, 100, 30] and maxSlope 5, slope 10 drops
     * index 1, then 30 / 20 = 1.5 measured from index 0 keeps index 2. Equal lux gives a float
     * division by zero: a rise becomes Infinity and is dropped, while NaN or -Infinity is kept.
     */
    public CurveResult clearSlope(float[] luxArray_float, float[] nitsArray_float, float maxSlope) {

        ArrayList<Integer> negativeValues = new ArrayList<>();

        // index of the last point that was kept
        int count_a = 0;

        ArrayList<Float> luxArray = conversionTypes.floatArrayToArrayList(luxArray_float);
        ArrayList<Float> nitsArray = conversionTypes.floatArrayToArrayList(nitsArray_float);

        for (int i = 1; i < nitsArray_float.length; i++) {

            float slope = (nitsArray_float[i] - nitsArray_float[count_a]) / (luxArray_float[i] - luxArray_float[count_a]);

            if (slope > maxSlope) {
                negativeValues.add(i);
            } else {
                count_a = i;
            }

        }

        ArrayList<Integer> reverseNegativeValues = new ArrayList<>();

        for (int i = negativeValues.size() - 1; i >= 0; i--) {
            reverseNegativeValues.add(negativeValues.get(i));
        }

        if (reverseNegativeValues.size() > 0) {

            // count_b is the original index of the current element and rises even after a removal.
            int count_b = 0;

            Iterator<Float> iterator = luxArray.iterator();
            Iterator<Float> iterator2 = nitsArray.iterator();

            while (iterator.hasNext()) {

                iterator.next();
                iterator2.next();

                if (reverseNegativeValues.contains(count_b)) {
                    iterator.remove();
                    iterator2.remove();
                }

                count_b++;
            }
        }

        float[] newLuxArray = conversionTypes.listToFloatArray(luxArray);
        float[] newNitsArray = conversionTypes.listToFloatArray(nitsArray);

        return new CurveResult(newLuxArray, newNitsArray, null);
    }

    /**
     * For each value of the first array, adds the index of every exact float match in the second.
     * A value repeated in the first array adds its indices again, and NaN never matches.
     */
    public List<Integer> contains(float[] luxArray_float, float[] luxArray_float_remove) {

        List<Integer> toRemove = new ArrayList<>();

        for (float value : luxArray_float) {
            for (int i = 0; i < luxArray_float_remove.length; i++) {
                if (value == luxArray_float_remove[i]) {
                    toRemove.add(i);
                }
            }
        }

        return toRemove;

    }

    /**
     * Returns previousCurveWeight once per control point, then one weight per interaction:
     * interactionHighLuxWeight above 7000 lux, otherwise interactionWeight. For example, two
     * control points and lux [500, 9000] give [prev, prev, inter, high]. The count comes from
     * luxArray_float2 but the lux is read from luxArray_float, which must be at least as long.
     */
    public float[] getWeights(float[] luxControl, float[] luxArray_float, float[] luxArray_float2, ModelParameters modelParameters) {

        // weight for the control points

        float[] weight_sw_control = new float[luxControl.length];
        Arrays.fill(weight_sw_control, modelParameters.getPreviousCurveWeight());

        // weight for the interactions

        float[] weight_sw = new float[luxArray_float2.length];
        Arrays.fill(weight_sw, modelParameters.getInteractionWeight());

        for (int i = 0; i < luxArray_float2.length; i++) {

            float current_lux = luxArray_float[i];

            if (current_lux > 7000) {
                weight_sw[i] = modelParameters.getInteractionHighLuxWeight();
            } else {
                weight_sw[i] = modelParameters.getInteractionWeight();
            }

        }

        float[] weights = Arrays.copyOf(weight_sw_control, weight_sw_control.length + weight_sw.length);

        System.arraycopy(weight_sw, 0, weights, weight_sw_control.length, weight_sw.length);

        return weights;
    }

    /**
     * Truncates each value to three decimals in place and turns the array into its running
     * maximum. previousValue, the highest value so far, is applied after previousExpected, the
     * previous raw value. For example, [1, 3, 2, 2.5] becomes [1, 3, 3, 3].
     */
    public float[] makeSureIsIncreasing(float[] newCurveValues) {

        int precision = 3;

        float previousExpected = round(newCurveValues[0], precision);

        newCurveValues[0] = previousExpected;

        float previousValue = previousExpected;

        for (int i = 1; i < newCurveValues.length; i++) {
            float value = round(newCurveValues[i], precision);

            newCurveValues[i] = value;

            if (value < previousExpected) {
                newCurveValues[i] = previousExpected;
            }

            if (value < previousValue) {
                newCurveValues[i] = previousValue;
            } else {
                previousValue = value;
            }

            previousExpected = value;

        }

        return newCurveValues;
    }

    /**
     * A NaN entry never replaces the running max, because comparisons with NaN are false.
     */
    public float maximum(float[] array) {
        if (array.length <= 0)
            throw new IllegalArgumentException("The array is empty");
        float max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max)
                max = array[i];
        }

        return max;
    }

    public float[] merge(float[] a, float[] b) {
        float[] c = new float[a.length + b.length];

        for (int i = 0; i < (a.length + b.length); i++) {
            if (i < a.length)
                c[i] = a[i];
            else
                c[i] = b[i - a.length];

        }
        return c;
    }

    public CurveResult removeDuplicateInteractions(float[] luxArray_float, float[] nitsArray_float) {
        return duplicateUtils.removeDuplicateInteractions(luxArray_float, nitsArray_float);
    }

    /**
     * Sorts duplicateValues in place, then deletes each listed index from the three parallel
     * lists. It subtracts c, the count already removed, because each removal shifts later elements
     * left. Removal happens only when fewer than length - length / 3 indices are given: 10 points
     * allow up to 6, and 7 or more leave all three lists unchanged.
     */
    public CurveResult removeDuplicates(float[] newInitialControl, float[] nits, float[] newCurveControl, List<Integer> duplicateValues) {

        Collections.sort(duplicateValues);

        int c = 0;

        ArrayList<Float> newInitialControl_A = conversionTypes.floatArrayToArrayList(newInitialControl);
        ArrayList<Float> nits_A = conversionTypes.floatArrayToArrayList(nits);
        ArrayList<Float> newCurveControl_A = conversionTypes.floatArrayToArrayList(newCurveControl);

        if (duplicateValues.size() < newInitialControl.length - newInitialControl.length / 3) {

            for (int i = 0; i < duplicateValues.size(); i++) {
                int value = duplicateValues.get(i);
                // value - c is an int, so ArrayList.remove(int) removes by position, not by Float
                // value.
                newInitialControl_A.remove(value - c);
                nits_A.remove(value - c);
                newCurveControl_A.remove(value - c);
                c++;
            }

        }

        float[] newInitialControl_Array_float = conversionTypes.listToFloatArray(newInitialControl_A);
        float[] luxNitsArray_float_A_Array_float = conversionTypes.listToFloatArray(nits_A);
        float[] newCurveControl_Array_float = conversionTypes.listToFloatArray(newCurveControl_A);

        return new CurveResult(newInitialControl_Array_float, luxNitsArray_float_A_Array_float, newCurveControl_Array_float);
    }

    /**
     * RoundingMode.DOWN truncates toward zero: 1.23456 becomes 1.234, and -1.2349 becomes -1.234.
     * Float.toString supplies the float's shortest decimal form rather than its exact binary
     * value.
     */
    public float round(float value, int precision) {
        return new BigDecimal(Float.toString(value)).setScale(precision, RoundingMode.DOWN).floatValue();
    }

    /**
     * Blends each y toward anchorY, in place, by strength exp(-k * (ln x - ln desired_x)^2). A
     * point at desired_x, or a zero on either side, gets strength 1 and keeps y. For example, with
     * k = 1, x = 100 and desired_x = 1000, the squared log gap is about 5.30 and the strength
     * about 0.005, so y becomes almost entirely anchorY.
     */
    public float[] smoothSingleInteraction(float[] x, float[] y, float desired_x, float[] anchorY, ModelParameters modelParameters) {

        float interaction_strength;

        for (int i = 0; i < y.length; i++) {

            float lux_diff = Math.abs(desired_x - x[i]);

            float lux_ratio;

            if (x[i] == 0 || desired_x == 0)
                lux_ratio = 0.0f;
            else
                lux_ratio = (float) Math.abs(Math.log(x[i]) - Math.log(desired_x));

            if (lux_diff == 0) {
                interaction_strength = 1.0f;
            } else {
                interaction_strength = (float) (Math.exp(-1 * modelParameters.getSingeInteractionSmoothFactor() * lux_ratio * lux_ratio));
            }

            y[i] = y[i] * interaction_strength + (1.0f - interaction_strength) * anchorY[i];

        }

        return y;
    }
}
