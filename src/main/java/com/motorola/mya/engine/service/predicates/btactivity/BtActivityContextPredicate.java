/*
 * Defines a predicate that subscribes to the Bluetooth-accessory-connected context and to the
 * Bluetooth activity job service, then offers typed reads of its predicate data bundle.
 * Registration subscribes both sources and reports success at once, and unregistration removes
 * both. Each getter reads the current bundle afresh. When the bundle or its key is absent, it
 * falls back to a fixed default.
 */
package com.motorola.mya.engine.service.predicates.btactivity;

import android.Manifest;
import android.content.Context;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.ContextManager;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.lib.engine.context.Contexts;
import com.motorola.mya.memorymodel.associative.btuseractivity.BtContextJobService;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;

import java.util.ArrayList;

public class BtActivityContextPredicate extends Predicate {

    public static final String ID = "bt_activity_context";
    /**
     * Fallback returned by the device name and address getters when no value is present.
     */
    private final String UNKNOWN = "Unknown";

    public BtActivityContextPredicate(PredicateMgrCallback predicateCallback) {
        super(ID, predicateCallback);
    }

    @Override
    public void register(Context context) {
        Contexts contexts = Contexts.BLUETOOTH_ACCESSORY_CONNECTED;
        ContextRule rule = new ContextRule(contexts);
        ContextManager.getInstance().subscribeContext(context, rule, context.getPackageName(), getId(), null);
        BtContextJobService.subscribe(context, ModalityContext.STATE_NONE);
        CEUtils.logD(TAG, "Registering to determine Bt Activity Context");
        // Success is reported right after subscribing, without waiting for any context update to
        // arrive.
        onRegistrationSuccess();
    }

    @Override
    public void unregister(Context context) {
        Contexts contexts = Contexts.BLUETOOTH_ACCESSORY_CONNECTED;
        ContextRule rule = new ContextRule(contexts);
        ContextManager.getInstance().unsubscribeContext(context, rule.build(), context.getPackageName(), getId(), null);
        CEUtils.logD(TAG, "Unregistering BtActvityContext predicate");
        BtContextJobService.unsubscribe(context);
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        return permissions;
    }

    @Override
    public ArrayList<String> getOptionalPermissions(Context context) {
        // Returns null, not an empty list, so callers must handle null.
        return null;
    }

    public ModalityContext getModalityContext() {
        BaseBundle data = getPredicateData();
        // STATE_UNKNOWN is the result when the bundle or the "activity" key is missing. Its
        // integer form is also the default passed to getInt.
        ModalityContext context = ModalityContext.STATE_UNKNOWN;
        if (data != null && data.containsKey("activity")) {
            return ModalityContext.getModalityContext(data.getInt("activity", context.toInt()));
        }
        return context;
    }

    @Override
    public double getConfidence() {
        BaseBundle data = getPredicateData();
        if (data != null) {
            // A missing "context_confidence" key yields 0.0, the same value as a missing bundle.
            return data.getDouble("context_confidence", 0.0d);
        }
        return 0.0;
    }

    public String getBtDeviceName() {
        BaseBundle data = getPredicateData();
        // Through the containsKey check and the getString default, a missing bundle, a missing key
        // or a key mapped to null all give UNKNOWN.
        if (data != null && data.containsKey("bluetooth_name")) {
            return data.getString("bluetooth_name", UNKNOWN);
        }
        return UNKNOWN;
    }

    public String getBtMacAddress() {
        BaseBundle data = getPredicateData();
        if (data != null && data.containsKey("bluetooth_address")) {
            return data.getString("bluetooth_address", UNKNOWN);
        }
        return UNKNOWN;
    }
}
