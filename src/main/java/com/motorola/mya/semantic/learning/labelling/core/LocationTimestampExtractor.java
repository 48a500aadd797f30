/*
 * Maps an object, cast to LocationModel, to its getTime_Stamp value as a long; objects of any
 * other type throw ClassCastException.
 */
package com.motorola.mya.semantic.learning.labelling.core;

import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;

import java.util.function.ToLongFunction;

public final class LocationTimestampExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object object) {
        return ((LocationModel)object).getTime_Stamp();
    }
}
