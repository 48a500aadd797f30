/*
 * Tracks the charging rate of a device-activity context by reading "charging_rate" from the
 * "charging_status" predicate held by the PredicateManager singleton. setConfidence stores the
 * rate in mChargingRate when the transition type is 0 and sets it to 0 otherwise. changeDetected
 * later compares that stored rate with the predicate's current value, so a new rate can count as a
 * change even when the base class sees none. addExtras and writeLearningData attach the current
 * rate to the outgoing intent and to the stored learning row.
 */
package com.motorola.mya.engine.service.context.device_activity.charger;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

public class ChargingStatus extends DeviceActivityContext {
    /**
     * Rate stored by the last setConfidence call; it starts at 0 and is 0 whenever the transition
     * type was not 0 at that call.
     */
    private int mChargingRate;

    public ChargingStatus(Context context, String _contextId, ArrayList<Predicate> _predicates, CEContext.RegisterCallback _callback) {
        super(context, _contextId, _predicates, _callback);
        mChargingRate = 0;
    }

    @Override
    public void addExtras(Intent intent) {
        // For other transition types no charging_rate extra is added at all, rather than a 0.
        if (0 == getTransitionType()) {
            intent.putExtra("charging_rate", getChargingRate());
        }
    }

    @Override
    public boolean changeDetected(double _prevConfidence) {
        boolean changeDetected = super.changeDetected(_prevConfidence);
        // Only when the base class found no change and the previous confidence was at least 0.65
        // is the rate compared; e.g. stored 1 and predicate now 2 gives true. A missing predicate
        // or bundle leaves the base result, false.
        if (!changeDetected && _prevConfidence >= 0.65d) {
            Predicate predicate = PredicateManager.getInstance().getPredicate("charging_status");
            if (predicate != null) {
                BaseBundle predicateBundle = predicate.getPredicateData();
                if (predicateBundle != null) {
                    changeDetected = false;
                    if (this.mChargingRate != predicateBundle.getInt("charging_rate", 0)) {
                        changeDetected = true;
                    }
                }
            }
        }
        return changeDetected;
    }

    /**
     * Gives 0 when the predicate, its bundle or the key is missing, or when the transition type is
     * not 0.
     */
    public int getChargingRate() {
        int chargingRate = 0;
        Predicate predicate = PredicateManager.getInstance().getPredicate("charging_status");
        if (predicate != null && 0 == getTransitionType()) {
            BaseBundle predicateBundle = predicate.getPredicateData();
            if (predicateBundle != null) {
                chargingRate = predicateBundle.getInt("charging_rate", 0);
            }
        }
        return chargingRate;
    }

    @Override
    public void setConfidence(double _confidence) {
        super.setConfidence(_confidence);
        // The value stored here is the baseline that changeDetected compares against on later
        // updates.
        if (0 == getTransitionType()) {
            int newChargingRate = getChargingRate();
            if (this.mChargingRate != newChargingRate) {
                this.mChargingRate = newChargingRate;
            }
        } else {
            this.mChargingRate = 0;
        }
        CEUtils.logD(TAG, "chargingRate = " + this.mChargingRate);
    }

    @Override
    public Uri writeLearningData(int reasonCode) {
        Uri uri = super.writeLearningData(reasonCode);
        if (uri != null) {
            // The extra row is keyed to the id at the end of the Uri from the base write; if that
            // Uri is null, no extra is written.
            long contextId = ContentUris.parseId(uri);
            if (0 == getTransitionType()) {
                int activeChargingRate = getChargingRate();
                ArrayList<ContextExtraTuple> contextExtraTupleList = new ArrayList<>();
                contextExtraTupleList.add(new ContextExtraTuple(contextId, "charging_rate", Integer.toString(activeChargingRate)));
                CEUtils.addContextExtras(this.mContext, contextExtraTupleList);
            }
        }
        return null;
    }
}
