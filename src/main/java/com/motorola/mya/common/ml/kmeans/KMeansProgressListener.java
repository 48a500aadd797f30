/*
 * Receives a job's outcome by id: completion, an error value, or a stop with its status.
 */
package com.motorola.mya.common.ml.kmeans;

public interface KMeansProgressListener {
    void onComplete(int jobId);

    void onError(int jobId, KmeansManager.ERROR errorValue);

    void onStopped(int jobId, Status kmeansStatus);
}
