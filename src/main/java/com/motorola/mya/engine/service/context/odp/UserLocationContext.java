/*
 * Event context carrying the user's location string. onPredicateUpdate copies it from a
 * UserLocationPredicate before EventContext processes the update, and addExtras sends it with the
 * attribute class. A learning write on an enter transition stores the "user_location" predicate's
 * string as an extra on the inserted context row.
 */
package com.motorola.mya.engine.service.context.odp;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.EventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserLocationPredicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

/**
 * UserLocationContext
 */
public class UserLocationContext extends EventContext {

    public UserLocationContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    /**
     * Empty until the first UserLocationPredicate update; the predicate's string is then stored as
     * given, with no mapping.
     */
    private String mUserLocation = "";

    @Override
    public void addExtras(Intent contextIntent) {
        contextIntent.putExtra("extra_user_location", mUserLocation);
        contextIntent.putExtra("context_class", CEConstants.CLASS_ODP_ATTRIBUTE);
    }

    public int getContextClass() {
        return CEConstants.CLASS_ODP_ATTRIBUTE;
    }

    public String getUserLocation() {
        return mUserLocation;
    }

    @Override
    public void onPredicateUpdate(Predicate predicate) {
        // Updates from any other predicate are ignored entirely, including the base handling.
        if (predicate instanceof UserLocationPredicate) {
            mUserLocation = ((UserLocationPredicate) predicate).getUserLocation();
            super.onPredicateUpdate(predicate);
        }
    }

    @Override
    public Uri writeLearningData(int event_type) {
        Uri newUri = super.writeLearningData(event_type);
        if (newUri != null) {
           long contextId = ContentUris.parseId(newUri);
           Predicate predicate = PredicateManager.getInstance().getPredicate("user_location");
           if (predicate != null && getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
               BaseBundle predicateExtras = predicate.getPredicateData();
               if (predicateExtras != null) {
                   String userLocation = predicateExtras.getString("extra_user_location");
                   ArrayList<ContextExtraTuple> extras = new ArrayList<>();
                   // TextUtils.isEmpty rejects both null and an empty string, so only a non-empty
                   // location is stored. Otherwise the empty list still goes to addContextExtras.
                   if (!TextUtils.isEmpty(userLocation)) {
                       extras.add(new ContextExtraTuple(contextId, "extra_user_location", userLocation));
                   }
                   CEUtils.addContextExtras(mContext, extras);
               }
           }
        }
        // Always returns null, whether or not a row was written.
        return null;
    }
}
