package com.motorola.mya.semantic.datacollection.inference_engine;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.utils.IEUtils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class PersonaCollector extends Collector {
    private boolean mStartTag = false;

    public PersonaCollector(Context context) {
        super(context);
    }

    public void start() {
        super.start();
        LogUtil.d("InferenceEngine", "Persona collector started");
        // start() only marks the collector as started; it schedules no work itself.
        if (!this.mStartTag) {
            this.mStartTag = true;
        }
    }

    public void stop() {
        super.stop();
        LogUtil.d("InferenceEngine", "Persona collector stopped");
        // Cancelling and clearing has_persona_client happen only after a start(). A stop() without
        // a prior start() just logs.
        if (this.mStartTag) {
            this.mStartTag = false;
            PersonaWorker.cancelPersonaWorker(getContext());
            IEUtils.writeBooleanIntoSP(getContext(), "has_persona_client", Boolean.valueOf(false));
        }
    }
}
