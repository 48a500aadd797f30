/*
 * Builds a rule named by AT_POI plus the location id, so "42" gives "at_poi42".
 */
package com.motorola.mya.lib.engine.context;

public class LocationRule extends ContextRule {
    public LocationRule(String locationId) {
        super(CurrentState.AT_POI + locationId);
    }
}
