/*
 * Pairs a byte id with a centroid point; the centroid stays null until setCentroid is called, so
 * logCluster needs a centroid set first.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import android.util.Log;

public class Cluster {

  private byte id;
  private Point centroid;

  public Cluster(byte mId) {
    id = mId;
    centroid = null;
  }


  public void setCentroid(Point mCentroid) {
    centroid = mCentroid;
  }

  public Point getCentroid() {
    return centroid;
  }

  public byte getId() {
    return id;
  }

  public void logCluster() {

    Log.d(KmeansService.TAG, "Cluster ID :" + id);
    Log.d(KmeansService.TAG, "Cluster centroid :" + centroid.toString());
  }
}
