package com.motorola.mya.semantic.datacollection.activity;

import android.content.Context;

import com.motorola.mya.ActivityController;
import com.motorola.mya.semantic.datacollection.Collector;

/**
 * DataCenter's collector over the user activity layer's ActivityController: start and stop hand on to it.
 */
public class ActivityCollector extends Collector {
    private final ActivityController mController;

    public ActivityCollector(Context context) {
        super(context);
        mController = new ActivityController(context);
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
