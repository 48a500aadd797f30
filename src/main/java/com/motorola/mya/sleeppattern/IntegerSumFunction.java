/*
 * Adds two boxed Integer arguments and returns the sum as a boxed Integer, so it can serve as a
 * merge function.
 */
package com.motorola.mya.sleeppattern;

import java.util.function.BiFunction;

public final class IntegerSumFunction implements BiFunction {
    @Override
    public final Object apply(Object first, Object second) {
        return Integer.valueOf(Integer.sum(((Integer) first).intValue(), ((Integer) second).intValue()));
    }
}
