/*
 * Attribute context that calls broadcastContextInternal(true) at construction and tags each
 * outgoing intent with the ODP attribute class, the same class getContextClass returns. It adds no
 * other extras and does not call the base addExtras.
 */
package com.motorola.mya.engine.service.context.odp;

import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;

/**
 * OdpContext
 */
public class OdpContext extends CEContext {

    public OdpContext(Context context, String id, ArrayList<Predicate> predicates,
               CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
        broadcastContextInternal(true);
    }

    @Override
    public void addExtras(Intent contextIntent) {
        contextIntent.putExtra("context_class", CEConstants.CLASS_ODP_ATTRIBUTE);
    }

    public int getContextClass() {
        return CEConstants.CLASS_ODP_ATTRIBUTE;
    }
}
