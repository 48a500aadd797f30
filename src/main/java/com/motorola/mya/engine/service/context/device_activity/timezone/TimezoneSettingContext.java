/*
 * After the base event context writes its learning row, stores the current time zone id from the
 * "timezone_setting" predicate as a context extra on that row. The extra is written only when the
 * base write returned a Uri, the predicate exists, its bundle is present and the transition type
 * is 0.
 */
package com.motorola.mya.engine.service.context.device_activity.timezone;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityEventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

public class TimezoneSettingContext extends DeviceActivityEventContext {
    public TimezoneSettingContext(Context context, String _contextId, ArrayList<Predicate> _predicates, CEContext.RegisterCallback _callback) {
        super(context, _contextId, _predicates, _callback);
    }

    @Override
    public Uri writeLearningData(int reasonCode) {
        Uri uri = super.writeLearningData(reasonCode);
        if (uri != null) {
            // The numeric id at the end of the Uri links the extra to the row just written.
            long contextId = ContentUris.parseId(uri);
            Predicate predicate = PredicateManager.getInstance().getPredicate("timezone_setting");
            if (!(predicate == null || 0 != getTransitionType())) {
                BaseBundle predicateBundle = predicate.getPredicateData();
                if (predicateBundle != null) {
                    // getString gives null for a missing key, and the tuple is then built with a
                    // null value.
                    String timeZoneId = predicateBundle.getString("time_zone");
                    ArrayList<ContextExtraTuple> contextExtraTupleList = new ArrayList<>();
                    contextExtraTupleList.add(new ContextExtraTuple(contextId, "time_zone", timeZoneId));
                    CEUtils.addContextExtras(this.mContext, contextExtraTupleList);
                }
            }
        }
        return null;
    }
}
