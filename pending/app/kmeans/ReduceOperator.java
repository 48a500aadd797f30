/*
 * BinaryOperator that, by mode, merges two values through a Library helper: Integers via
 * keepLastValue for mode 0, Strings via joinSubLibKey otherwise.
 */
package app.kmeans;

import com.motorola.mya.common.ml.kmeans.internal.data.Library;

import java.util.function.BinaryOperator;

public final class ReduceOperator implements BinaryOperator {
  public final int mode;

  public ReduceOperator(int i) {
    this.mode = i;
  }

  @Override // java.util.function.BiFunction
  public final Object apply(Object obj, Object obj2) {
    switch (this.mode) {
      case 0:
        return Library.keepLastValue((Integer) obj, (Integer) obj2);
      default:
        return Library.joinSubLibKey((String) obj, (String) obj2);
    }
  }
}
