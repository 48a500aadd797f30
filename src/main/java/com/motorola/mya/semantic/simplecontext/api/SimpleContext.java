/*
 * Hands out clients and answers support checks: each call builds a new snapshot or transition
 * client, the query client is the shared instance from QueryClient.getInstance, and support checks
 * defer to CurrentState.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.content.Context;

import androidx.annotation.NonNull;

public class SimpleContext {

  static final String TAG = "SimpleContext";

  public static SnapshotClient getSnapshotClient(@NonNull Context context) {
    return new SnapshotClient(context);
  }

  public static TransitionClient getTransitionClient(@NonNull Context context) {
    return new TransitionClient(context);
  }

  public static QueryClient getQueryClient(@NonNull Context context) {
    return QueryClient.getInstance(context);
  }

  public static boolean isSupported(String requestType) {
    return CurrentState.isValidRequestType(requestType);
  }

  public static boolean isSupportedPredicate(String predicate, Context context) {
    return CurrentState.isSupportedRequestType(predicate, context);
  }
}
