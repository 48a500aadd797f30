/*
 * Carries the ringer volume level from the "ringer_volume_setting" predicate for an event context.
 * addExtras puts the bundle's "volume" value onto the intent under "volume_level" and then adds
 * the base extras. writeLearningData stores the same value as a "volume" context extra on the row
 * the base class wrote, but only for transition type 0 and only when the key is present.
 */
package com.motorola.mya.engine.service.context.device_activity.volume;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityEventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

public class RingerVolumeSetting extends DeviceActivityEventContext {
    public RingerVolumeSetting(Context context, String _contextId, ArrayList<Predicate> _predicates, CEContext.RegisterCallback _callback) {
        super(context, _contextId, _predicates, _callback);
    }

    @Override
    public void addExtras(Intent intent) {
        Predicate predicate = PredicateManager.getInstance().getPredicate("ringer_volume_setting");
        if (predicate != null) {
            BaseBundle predicateBundle = predicate.getPredicateData();
            if (predicateBundle != null) {
                // getInt without a default gives 0 for a missing key, so the intent then carries
                // volume level 0.
                intent.putExtra("volume_level", predicateBundle.getInt("volume"));
            }
        }
        super.addExtras(intent);
    }

    @Override
    public Uri writeLearningData(int reasonCode) {
        Uri uri = super.writeLearningData(reasonCode);
        if (uri != null) {
            long contextId = ContentUris.parseId(uri);
            Predicate predicate = PredicateManager.getInstance().getPredicate("ringer_volume_setting");
            if (!(predicate == null || 0 != getTransitionType())) {
                BaseBundle predicateBundle = predicate.getPredicateData();
                if (predicateBundle != null) {
                    // The -1 default marks a missing key; in that case the list stays empty, but
                    // addContextExtras is still called with it.
                    int curVolume = predicateBundle.getInt("volume", -1);
                    ArrayList<ContextExtraTuple> contextExtraTupleList = new ArrayList<>();
                    if (curVolume != -1) {
                        contextExtraTupleList.add(new ContextExtraTuple(contextId, "volume", Integer.toString(curVolume)));
                    }
                    CEUtils.addContextExtras(this.mContext, contextExtraTupleList);
                }
            }
        }
        return null;
    }
}
