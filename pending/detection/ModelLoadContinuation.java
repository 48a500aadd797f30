/*
 * Keeps the suspended state of DetectionProcessor.detect between resumptions: a processor slot,
 * the value it was resumed with and its label state.
 */
package detection;

import app.coroutines.Continuation;
import continuations.ContinuationImpl;

public final class ModelLoadContinuation extends ContinuationImpl {
   public DetectionProcessor model;
   public Object result;
   public int labelState;
   public final DetectionProcessor owner;

   public ModelLoadContinuation(DetectionProcessor owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks the call as a resumption.
      this.labelState |= Integer.MIN_VALUE;
      // Re-enters detect with a null first argument and this object, which carries the stored
      // result and flagged label.
      return this.owner.detect(null, this);
   }
}
