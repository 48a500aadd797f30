/*
 * Ties the persona fetch schedule to the collector lifecycle: start enqueues the periodic
 * PersonaWorker and sets the "has_persona_client" preference to true, and stop cancels the worker
 * and sets it to false. mStartTag pairs each start with one stop so the work is enqueued and
 * cancelled once.
 */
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
        // Scheduling the PersonaWorker and setting has_persona_client happen only on the first
        // start(); the first fetch is due a persona period after the last request.
        if (!this.mStartTag) {
            this.mStartTag = true;
            // The initial delay is the next request time minus now; for example, a next request
            // time three hours ahead gives a three-hour delay.
            PersonaWorker.schedulePersonaWorkerStart(getContext(), IEUtils.getNextPersonaReqTime(getContext()) - System.currentTimeMillis());
            IEUtils.writeBooleanIntoSP(getContext(), "has_persona_client", Boolean.valueOf(true));
        }
    }

    public void stop() {
        super.stop();
        LogUtil.d("InferenceEngine", "Persona collector stopped");
        if (this.mStartTag) {
            // Resetting the flag lets a later start enqueue the worker again.
            this.mStartTag = false;
            PersonaWorker.cancelPersonaWorker(getContext());
            IEUtils.writeBooleanIntoSP(getContext(), "has_persona_client", Boolean.valueOf(false));
        }
    }
}
