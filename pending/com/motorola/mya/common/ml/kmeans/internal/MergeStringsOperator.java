/*
 * Binary operator that casts both arguments to String and combines them with Kmeans.join.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import java.util.function.BinaryOperator;

public final class MergeStringsOperator implements BinaryOperator {
    @Override
    public final Object apply(Object first, Object second) {
        return Kmeans.join((String)first, (String)second);
    }
}
