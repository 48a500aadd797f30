/*
 * Asks whether a given learning type is enabled and holds the boolean answer, which reads false
 * until a result is set.
 */
package com.motorola.mya.lib.engine.api.request;

import com.motorola.mya.lib.engine.IQueryResultCallback;
import com.motorola.mya.lib.engine.MyaLearning;

public class IsLearningEnabledRequest extends Request {
  private IQueryResultCallback mClientCallback;
  private boolean mLearningEnabledResult;
  private MyaLearning mLearningType;

  public IsLearningEnabledRequest(MyaLearning myaLearning, IQueryResultCallback callback) {
    mLearningEnabledResult = false;
    mLearningType = myaLearning;
    mClientCallback = callback;
  }

  public IQueryResultCallback getClientCallback() {
    return mClientCallback;
  }

  public boolean getLearningEnabledResult() {
    return mLearningEnabledResult;
  }

  public MyaLearning getLearningType() {
    return mLearningType;
  }

  /**
   * Stores the answer, then reports completion for this request id to the listener; the listener
   * is called without a check, so setListener must come first.
   */
  public void setLearningEnabledResult(boolean learningEnabledResult) {
    mLearningEnabledResult = learningEnabledResult;
    mListener.onRequestCompletion(mReqId);
  }
}
