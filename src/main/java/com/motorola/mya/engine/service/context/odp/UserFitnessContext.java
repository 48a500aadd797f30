/*
 * Event context for the user's fitness level. A UserFitnessPredicate update is mapped through
 * userFitnessCE into mUserFitness before EventContext processes it, and addExtras publishes that
 * value with the attribute class. Writing learning data for an enter transition attaches the
 * "user_fitness" predicate's unmapped fitness value to the inserted context row.
 */
package com.motorola.mya.engine.service.context.odp;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.EventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.semantic.odp.UserFitnessPredicate;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

/**
 * UserFitnessContext
 */
public class UserFitnessContext extends EventContext {

    /**
     * Static so that userFitnessCE, a static method, can use it in its warning log.
     */
    private static String TAG = "com.motorola.mya.aiservices-CE-" + UserFitnessContext.class.getSimpleName();

    public UserFitnessContext(Context context, String id, ArrayList<Predicate> predicates,
            CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    /**
     * Stays 0 until a UserFitnessPredicate update arrives, so addExtras sends 0 before then.
     */
    private int mUserFitness = 0;

    /**
     * Maps predicate codes to engine values: 0 gives 2, and 1, 2 and 3 give 120, 121 and 122. Any
     * other input logs a warning and gives 2.
     */
    public static int userFitnessCE(int userFitness) {
        int mUserFitnessCE;
        switch (userFitness) {
            case 0:
                mUserFitnessCE = 2; //unknown
                break;
            case 1:
                mUserFitnessCE = CEConstants.USER_FITNESS_EXTRA_LOW;
                break;
            case 2:
                mUserFitnessCE = CEConstants.USER_FITNESS_EXTRA_MEDIUM;
                break;
            case 3:
                mUserFitnessCE = CEConstants.USER_FITNESS_EXTRA_HIGH;
                break;
            default:
                Log.w(TAG,
                    "Unknown User Fitness " + userFitness + " detected.");
                mUserFitnessCE = 2; //unknown
                break;
        }
        return mUserFitnessCE;
    }

    @Override
    public void addExtras(Intent contextIntent) {
        contextIntent.putExtra("extra_user_fitness", mUserFitness);
        contextIntent.putExtra("context_class", CEConstants.CLASS_ODP_ATTRIBUTE);
    }

    public int getContextClass() {
        return CEConstants.CLASS_ODP_ATTRIBUTE;
    }

    public int getUserFitness() {
        return mUserFitness;
    }

    @Override
    public void onPredicateUpdate(Predicate predicate) {
        // The instanceof check also gates the super call, so updates from other predicates are
        // neither mapped nor forwarded.
        if (predicate instanceof UserFitnessPredicate) {
            mUserFitness = userFitnessCE(((UserFitnessPredicate) predicate).getUserFitness());
            super.onPredicateUpdate(predicate);
        }
    }

    @Override
    public Uri writeLearningData(int event_type) {
        Uri newUri = super.writeLearningData(event_type);
        // Extras are attached only when the base write returned a row Uri.
        if (newUri != null) {
           long contextId = ContentUris.parseId(newUri);
           Predicate predicate = PredicateManager.getInstance().getPredicate("user_fitness");
           // Extras are recorded only on enter transitions, keyed by the id parsed from that Uri.
           if (predicate != null && getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
               BaseBundle predicateExtras = predicate.getPredicateData();
               if (predicateExtras != null) {
                   // This reads the predicate's own bundle, so the stored value is the unmapped
                   // code. -1 means absent, which leaves the list empty.
                   int userFitness = predicateExtras.getInt("extra_user_fitness", -1);
                   ArrayList<ContextExtraTuple> extras = new ArrayList<>();
                   if (userFitness != -1) {
                       extras.add(new ContextExtraTuple(contextId, "extra_user_fitness", Integer.toString(userFitness)));
                   }
                   CEUtils.addContextExtras(mContext, extras);
               }
           }
        }
        // The inserted Uri is not passed back; this override always returns null.
        return null;
    }
}
