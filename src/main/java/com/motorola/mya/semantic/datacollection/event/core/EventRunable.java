/*
 * A Runnable that writes one event row when it runs. The timestamp is taken at run time rather
 * than when record was called, so any queuing delay shifts the stored time.
 */
package com.motorola.mya.semantic.datacollection.event.core;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.event.provider.dao.EventDaoImpl;
import com.motorola.mya.semantic.datacollection.event.provider.models.EventModel;

final class EventRunable implements Runnable {
    private final Context mContext;
    private final String tag;
    private final String event;

    public EventRunable(Context context, String tag, String event) {
        this.mContext = context;
        this.tag = tag;
        this.event = event;
    }

    @Override
    public void run() {
        EventDaoImpl.getInstance(mContext).addEvent(
                new EventModel(System.currentTimeMillis(), tag, event));
    }
}
