/*
 * Event context that carries persona data for the persona attribute class. onPredicateUpdate
 * caches the data from a PersonaPredicate and then passes the update to the base class. addExtras
 * sends the cached string together with the class constant.
 */
package com.motorola.mya.engine.service.context.inference_engine;

import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.EventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.semantic.inference_engine.PersonaPredicate;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;

public class PersonaContext extends EventContext {
    /**
     * Stays empty until the first PersonaPredicate update, so an earlier addExtras call sends an
     * empty string.
     */
    private String mUserPersonaData = "";

    public PersonaContext(Context context, String _contextId, ArrayList<Predicate> _predicates, CEContext.RegisterCallback _callback) {
        super(context, _contextId, _predicates, _callback);
    }

    @Override
    public int getContextClass() {
        return CEConstants.CLASS_PERSONA_ATTRIBUTE;
    }

    @Override
    public void addExtras(Intent intent) {
        // The base class addExtras is not called, so only these two extras are added.
        intent.putExtra("persona", this.mUserPersonaData);
        intent.putExtra("context_class", CEConstants.CLASS_PERSONA_ATTRIBUTE);
    }

    @Override
    public void onPredicateUpdate(Predicate predicate) {
        // Updates from any other predicate type are dropped, and the base class never sees them.
        if (predicate instanceof PersonaPredicate) {
            // The data is cached before calling super, so an addExtras call made during the base
            // handling already sees the new value.
            this.mUserPersonaData = ((PersonaPredicate) predicate).getUserPersonaData();
            super.onPredicateUpdate(predicate);
        }
    }
}
