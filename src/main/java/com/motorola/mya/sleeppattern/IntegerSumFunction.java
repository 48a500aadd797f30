package com.motorola.mya.sleeppattern;

import java.util.function.BiFunction;

/**
 * Adds two boxed Integers; overflow wraps, and a null argument throws.
 */
public final /* synthetic */ class IntegerSumFunction implements BiFunction {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        return Integer.valueOf(Integer.sum(((Integer) obj).intValue(), ((Integer) obj2).intValue()));
    }
}
