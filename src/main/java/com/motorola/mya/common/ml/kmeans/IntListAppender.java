/*
 * Adapts an ArrayList as an IntConsumer, boxing each int it receives and appending it in arrival
 * order.
 */
package com.motorola.mya.common.ml.kmeans;

import java.util.ArrayList;
import java.util.function.IntConsumer;

public final class IntListAppender implements IntConsumer {
   public final  ArrayList list;

    public IntListAppender(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final void accept(int i) {
        this.list.add(Integer.valueOf(i));
    }
}
