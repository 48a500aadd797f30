/*
 * Clusters the rows of one sub-library, holding one job combination's columns within the job's
 * valid range bounds, into up to clusterCount groups. runKmeanInstance must be the entry point: it
 * acquires the sub-library key every other method reads, seeds centroids, repeats assignment and
 * averaging until the centroids settle, inserts one row per centroid into the result provider and
 * releases the sub-library.
 */
package com.motorola.mya.common.ml.kmeans.internal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.common.ml.kmeans.KmeansManager;
import com.motorola.mya.common.ml.kmeans.internal.data.Library;
import com.motorola.mya.common.ml.kmeans.internal.data.LibraryCache;
import com.motorola.mya.common.ml.kmeans.internal.job.ExecJobConfig;

import java.util.ArrayList;
import java.util.Random;
import java.util.stream.IntStream;

/**=========================================================================
 *=== Kmeans
 *=========================================================================
 *
 * Runs the Kmeans clustering algorithm over the columns of one job combination
 * and writes the resulting centroids to the job's result URI.
 *
 */
public class Kmeans {

  /**
   * Built in id order by setRandomCentroids, so the cluster at index i has id i;
   * getNearestCluster, recalculateCentroids and writeOutput index arrays and lists by id and rely
   * on that.
   */
  private ArrayList<Cluster> mClusters = new ArrayList<Cluster>();
  private String mSubLibKey;
  public static String TAG =  "KmeansService";


  private final Context mContext;
  private final Library mLibrary;
  private final ExecJobConfig mExecJobConfig;


   public Kmeans(Context context, ExecJobConfig executionConfig) {
    mExecJobConfig = executionConfig;
    mContext = context;
      mLibrary = LibraryCache.getInstance().getLibrary(mExecJobConfig.jobConfig);
  }

  /**
   * Euclidean distance over the first columnList.size() values of both points, e.g. (0,0) to (3,4)
   * gives sqrt(9+16) = 5.
   */
  private double distance(Point mCentroid, Point mPoint) {
    double[] mCentAxis = mCentroid.getValues();
    double[] mPointAxis = mPoint.getValues();
    double distance = 0.0;
    for (int i = 0; i < mExecJobConfig.columnList.size(); i++) {
      distance += Math.pow(mCentAxis[i] - mPointAxis[i], 2);
    }
    return Math.sqrt(distance);
  }

  /**
   * Snapshot of the centroids in cluster order, which process compares before and after a pass.
   */
  private ArrayList<Point> fetchCentroids() {
    ArrayList<Point> centroids = new ArrayList<Point>();
    for (Cluster c : mClusters) {
      Point mCentroid = c.getCentroid();
      centroids.add(new Point(mCentroid.getValues()));
    }
    return centroids;

  }

  /**
   * Joins column names and centroid values as "name:value," pairs in column order; columns a,b
   * with values 1.0,2.0 give "a:1.0,b:2.0,", and an empty column list gives "".
   */
  private String getCentroidString(Point mPoint) {
    return  IntStream.range(0,mExecJobConfig.columnList.size()).sequential().boxed()
        .map(integer -> mExecJobConfig.columnList.get(integer) + ":" + mPoint.getAtIndex(integer) +
            ",").reduce((s1, s2) -> s1 + s2).orElse("");
  }


  /**
   * Ties keep the earlier cluster, since only a strictly smaller distance replaces min; with no
   * clusters the result is -1.
   */
  private int getNearestCluster(Point mPoint) {
    double min = Double.MAX_VALUE;
    byte cluster = -1;
    for (Cluster c : mClusters) {
      double distance = distance(mPoint, c.getCentroid());
      if (min > distance) {
        min = distance;
        cluster = c.getId();
      }
    }
    return cluster;
  }

  private void initialSetup() {
    setRandomCentroids();
  }

  /**
   * The error is the summed movement of every centroid in one pass, e.g. moves of 0.3 and 0.1 give
   * 0.4, which ends the loop when epsillon is 0.5; maxIterations caps the passes when centroids
   * keep moving.
   */
  private void process() {

    double currentError = Double.MAX_VALUE;
    int currentIteration = 0;
    while (currentError > mExecJobConfig.jobConfig.epsillon &&
        currentIteration < mExecJobConfig.jobConfig.maxIterations) {
      ArrayList<Point> mPreviousCentroid = fetchCentroids();
      recalculateCentroids();
      currentIteration++;
      ArrayList<Point> mCurrentCentroid = fetchCentroids();

      currentError = 0;
      for (int i = 0; i < mClusters.size(); i++) {
        Point mCurrentEle = mCurrentCentroid.get(i);
        Point mPreviousEle = mPreviousCentroid.get(i);
        currentError += distance(mPreviousEle, mCurrentEle);
      }
    }
  }

  private void rearrangeClusterPoints(){
    long count = mLibrary.getSubLibrarySize(mSubLibKey);
    for (int i = 0; i < count; i++) {
      Point mCurrentPoint = new Point(mLibrary, mSubLibKey , mExecJobConfig.columnList, i);
      double min = Double.MAX_VALUE;
      for (Cluster c : mClusters) {
        double distance = distance(mCurrentPoint, c.getCentroid());
        if (distance < min) {
          min = distance;
          c.getId();
        }
      }
    }
  }
  /**
   * Each point goes to its nearest centroid, its coordinates are summed per cluster id and each
   * sum is divided by that cluster's count; points (1,2) and (3,4) in cluster 0 give centroid
   * (2,3).
   */
  private void recalculateCentroids() {
    double[][] sum = new double[mClusters.size()][mExecJobConfig.columnList.size()];
    // sum mPoint coordinates of every point in each dimension
    int[] count = new int[mClusters.size()];
    long pointCount = mLibrary.getSubLibrarySize(mSubLibKey);
    for (int i = 0; i < pointCount; i++) {
      double[] coordinates = (new Point(mLibrary, mSubLibKey, mExecJobConfig.columnList, i ))
          .getValues();
      Point mCurrentPoint = new Point(mLibrary, mSubLibKey, mExecJobConfig.columnList, i );
      byte nearestCentroidId = mClusters.parallelStream().min((cluster1, cluster2) -> {
        double diff = distance(mCurrentPoint, cluster1.getCentroid()) -
            distance(mCurrentPoint, cluster2.getCentroid());
        return (int) Math.signum(diff);
      }).get().getId();
      count[nearestCentroidId] += 1;
      for (int dim = 0; dim < mExecJobConfig.columnList.size(); dim++) {
        sum[nearestCentroidId][dim] += coordinates[dim];
      }
    }

    for (int i = 0; i < mClusters.size(); i++) {
      Cluster c = mClusters.get(i);
      // just average all sum by dimensions to update the mPoint of cluster
      if (count[i] > 0) {
        for (int dim = 0; dim < mExecJobConfig.columnList.size(); dim++) {
          sum[i][dim] /= (double) count[i];
        }
        c.setCentroid(new Point(sum[i]));
      }
    }
  }

  /**
   * The first centroid is a random row; each later one is picked at random favouring rows far from
   * their nearest existing centroid. Seeding the generator with the row count gives the same
   * random sequence for the same sub-library size.
   */
  private void setRandomCentroids() {
    long pointCount = mLibrary.getSubLibrarySize(mSubLibKey);
    Random r = new Random((int)pointCount);
    ArrayList<Integer> usedIndices = new ArrayList<Integer>();
    if (pointCount == 0) {
      Log.d(TAG, "Bad domain");
    }
    int firstIndex = r.nextInt((int) pointCount);
    mClusters.add(new Cluster((byte) 0));
    mClusters.get(0).setCentroid(new Point(mLibrary, mSubLibKey, mExecJobConfig.columnList, firstIndex));
    usedIndices.add(firstIndex);
    double[] weights = new double[(int) pointCount];
    byte cnt = 0;
    // Stops once clusterCount centroids exist or every row is a centroid, so fewer rows than
    // clusterCount give fewer clusters.
    while (mClusters.size() < mExecJobConfig.jobConfig.clusterCount && usedIndices.size() < pointCount) {
      double sum_terms = 0.0;
      for (int i = 0; i < pointCount; i++) {
        Point mCurrentPoint = new Point(mLibrary, mSubLibKey, mExecJobConfig.columnList, i);
        int cIndex = getNearestCluster(mCurrentPoint);
        double distance = Math.pow(distance(mCurrentPoint, mClusters.get(cIndex).getCentroid()), 2);
        sum_terms += distance;
        // weights holds running sums: squared distances 0, 4 and 1 give 0, 4, 5.
        weights[i] = sum_terms;
      }
      // With weights 0, 4, 5 and a target of 2.5, the first unused row at or above it is row 1, so
      // rows with larger gaps are likelier picks; if none qualifies, the outer loop draws again.
      double r_point = r.nextDouble() * sum_terms;
      for (int i = 0; i < pointCount; i++) {
        if (weights[i] >= r_point && !usedIndices.contains(i)) {
          cnt += 1;
          // cnt is both the new id and the new index, keeping ids equal to positions.
          mClusters.add(new Cluster(cnt));
          mClusters.get(cnt)
              .setCentroid((new Point(mLibrary, mSubLibKey, mExecJobConfig.columnList, i)));
          usedIndices.add(i);
          break;
        }
      }
    }
  }

  /**
   * Each cluster's id and centroid string go under column names from outputNameMapping, in the
   * slot matching its id, and are bulk inserted at resultUri with the combination ID appended;
   * exceptions are logged, not rethrown.
   */
  private void writeOutput() {
    ContentResolver resolver = mContext.getContentResolver();
    try {
        ContentValues[] mContentValues = new ContentValues[mClusters.size()];
        final String centIdVal = mExecJobConfig.jobConfig.outputNameMapping.getString(KmeansManager.BUNDLE_ARG_CENTROID_ID),
        centValVal = mExecJobConfig.jobConfig.outputNameMapping.getString(KmeansManager.BUNDLE_ARG_CENTROID_VAL);
        mClusters.forEach(cluster -> {
          byte catId  = cluster.getId();
          mContentValues[catId] = new ContentValues(2);
          mContentValues[catId].put(centIdVal, (int) catId);
          mContentValues[catId].put(centValVal, getCentroidString(cluster.getCentroid()));
        });

      resolver.bulkInsert(Uri.withAppendedPath(
          mExecJobConfig.jobConfig.resultUri,String.valueOf(
              mExecJobConfig.ID)),
          mContentValues);
    } catch (Exception e) {
      Log.e(TAG, "DB CP exception: " , e);
      e.printStackTrace();
    }
  }

  /**
   * The finally block releases the sub-library even when setup, processing or writing throws.
   */
  public void runKmeanInstance() {
     mSubLibKey = mLibrary.acquireSubLibrary(mExecJobConfig.columnList,
        mExecJobConfig.jobConfig.getDataValidRangeMin(),
        mExecJobConfig.jobConfig.getDataValidRangeMax());
    try {
    Log.d(TAG, "  >> Setting up! combo : " + mExecJobConfig.ID + " jid " + mExecJobConfig.jobConfig
        .mJobId);
    initialSetup();
    Log.d(TAG, "  >> Processing combo : " + mExecJobConfig.ID + " jid " + mExecJobConfig.jobConfig
        .mJobId);
    process();
    Log.d(TAG, "  >> Writing output! combo : " + mExecJobConfig.ID + " jid " +
        mExecJobConfig.jobConfig.mJobId);
    writeOutput();
    } finally {
      mLibrary.releaseSubLibrary(mSubLibKey);
    }
    Log.d(TAG, "Completed : JobConfig:combination=" + mExecJobConfig.jobConfig.mJobId +
        ":" + mExecJobConfig.ID + " columns : " + mExecJobConfig.columnList);
    mLibrary.releaseSubLibrary(mSubLibKey);
  }
}
