/*
 * Supplies arrays of a requested size to IntFunction callers by calling QesdkBase.createLongArray.
 */
package com.qualcomm.qti.qesdk;

import java.util.function.IntFunction;

public final class IntToObjectFunction implements IntFunction {

  @Override
  public final Object apply(int n) {
    return QesdkBase.createLongArray(n);
  }

}
