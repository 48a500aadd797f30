/*
 * Consumer that stops one k-means job thread by interrupting it and waiting for it to end, through
 * ServiceHandler.interruptJob.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import com.motorola.mya.common.ml.kmeans.internal.thread.KMeansJobThread;

import java.util.function.Consumer;

public final class InterruptJobConsumer implements Consumer<KMeansJobThread> {
    @Override
    public final void accept(KMeansJobThread thread) {
        KmeansService.ServiceHandler.interruptJob(thread);
    }
}
