/*
 * Computes an adaptive brightness curve. The step loads the model holder, finds the entry stored
 * under TelteRenKey.TAG, feeds a brightness model the request's lux and nits values as a config,
 * and turns the returned xs and ys into control points. Each of the three return paths calls
 * release on the holder after ensureLoaded, and the two failure paths both return a result built
 * from x_2.e.
 */
package app.telteren;

import app.availability.DeviceConfigProvider;
import app.brightness2.TelteRenConfigData2;
import app.brightness2.TelteRenConfigParams2;
import app.brightness2.TelteRenConfigResult2;
import app.brightness2.TelteRenControlPoint2;
import app.brightnessengine.BrightnessConfig;
import app.brightnessengine.GalroLor;
import app.brightnessengine.BrightnessModel;
import app.brightnessengine.ModelHolder;
import app.brightnessmodel.TelteRenModel;
import app.features2.TelteRenKey;
import app.keys.FeatureKey;
import app.models.config.FeatureType;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import app.training.Trainer;

import java.util.ArrayList;

import app.collections.s_2;
import app.collections.v_2;
import app.collections.x_2;

/**
 * Applies an adaptive brightness configuration to the loaded model and returns the resulting curve points.
 */
public final class TelteRenCurveTask extends Runner {

    public final TelteRenModel telteRen;
    public final PriorityRepository priorityRepository;

    public TelteRenCurveTask(
            TelteRenModel telteRen,
            PriorityRepository priorityRepository,
            Processor queue,
            DeviceConfigProvider getPreferredHardware
    ) {
        super(queue, FeatureType.ADAPTIVE_BRIGHTNESS, getPreferredHardware);
        b0.a.g(telteRen, "telteRen");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.telteRen = telteRen;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        return this.priorityRepository.priorityOf(FeatureType.ADAPTIVE_BRIGHTNESS);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation continuation) {
        // Request must be TelteRenConfigParams2; any other input type fails this cast.
        TelteRenConfigParams2 request = (TelteRenConfigParams2) input;
        ModelHolder modelHolder = this.telteRen.modelHolder;
        // Paired with a release on each of the three returns below.
        modelHolder.ensureLoaded();
        FeatureKey key = TelteRenKey.TAG;
        Trainer state = modelHolder.states.get(key);
        // A missing entry and an entry that is not a BrightnessModel both lead to the early return
        // below.
        BrightnessModel model = state instanceof BrightnessModel ? (BrightnessModel) state : null;
        TelteRenConfigResult2 result;
        if (model == null) {
            result = new TelteRenConfigResult2(x_2.e);
            modelHolder.release();
            return result;
        }
        // The config is walked twice, once for lux and once for nits, and the two lists are paired
        // by index, so it must yield its items in the same order both times.
        Iterable<TelteRenConfigData2> configData = (Iterable<TelteRenConfigData2>) request.config;
        // This value is used only as the initial capacity of the list.
        int x = s_2.R(configData, 10);
        ArrayList<Float> destinationXs = new ArrayList<>(x);
        for (TelteRenConfigData2 item : configData) {
            destinationXs.add(Float.valueOf(item.lux));
        }
        float[] xs = v_2.z0(destinationXs);
        int x2 = s_2.R(configData, 10);
        ArrayList<Float> destinationYs = new ArrayList<>(x2);
        for (TelteRenConfigData2 item2 : configData) {
            destinationYs.add(Float.valueOf(item2.nits));
        }
        // Lux values become xs and nits become ys, index for index: entries (10 lux, 2 nits) and
        // (200 lux, 40 nits) give xs [10, 200] and ys [2, 40].
        BrightnessConfig config = new BrightnessConfig(xs, v_2.z0(destinationYs));
        GalroLor model2 = model.setBrightnessConfig(config);
        // A null from setBrightnessConfig takes the same x_2.e result path as a missing model.
        if (model2 == null) {
            result = new TelteRenConfigResult2(x_2.e);
            modelHolder.release();
            return result;
        }
        ArrayList<TelteRenControlPoint2> controlPoints = new ArrayList<>();
        // Pairs by index as BrightnessResultMapper does, skipping xs past the end of ys: three xs
        // and two ys give two points.
        int index = 0;
        for (float x3 : model2.xs) {
            int pointIndex = index++;
            if (pointIndex < model2.ys.length) {
                float y = model2.ys[pointIndex];
                controlPoints.add(new TelteRenControlPoint2(x3, y));
            }
        }
        result = new TelteRenConfigResult2(controlPoints);
        // Release follows the copy, so model2's arrays are read before the holder is released.
        modelHolder.release();
        return result;
    }
}
