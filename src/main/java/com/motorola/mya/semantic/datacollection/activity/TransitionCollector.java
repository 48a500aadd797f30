package com.motorola.mya.semantic.datacollection.activity;

import android.content.Context;

import com.motorola.mya.TransitionController;
import com.motorola.mya.semantic.datacollection.Collector;

/**
 * DataCenter's collector over the user activity layer's TransitionController: start and stop hand on to it.
 */
public class TransitionCollector extends Collector {
    private final TransitionController mController;

    public TransitionCollector(Context context) {
        super(context);
        mController = new TransitionController(context);
    }

    @Override
    public void start() {
        super.start();
        mController.start();
    }

    @Override
    public void stop() {
        super.stop();
        mController.stop();
    }
}
