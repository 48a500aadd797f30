/*
 * IntFunction whose mode chooses between two array-factory helpers and String.valueOf, so one
 * class can serve as a toArray generator or an int-to-string mapper.
 */
package app.kmeans;

import com.motorola.mya.common.ml.kmeans.internal.data.LibraryCache;
import com.motorola.mya.memorymodel.provider.helpers.feedback.FeedbackHelper;

import java.util.function.IntFunction;

public final class IndexFunction implements IntFunction {
  public final int mode;

  public IndexFunction(int i) {
    this.mode = i;
  }

  @Override // java.util.function.IntFunction
  public final Object apply(int i) {
    switch (this.mode) {
      case 0:
        return LibraryCache.newStringArray(i);
      case 1:
        return String.valueOf(i);
      // Any mode other than 0 or 1 uses this helper.
      default:
        return FeedbackHelper.createStringArray(i);
    }
  }
}
