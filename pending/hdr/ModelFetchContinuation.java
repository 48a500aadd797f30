/*
 * Keeps the suspended state of HdrEnhancer.enhance between resumptions: a processor slot, the
 * value it was resumed with and its label state.
 */
package hdr;

import app.coroutines.Continuation;
import continuations.ContinuationImpl;

public final class ModelFetchContinuation extends ContinuationImpl {
   public HdrEnhancer model;
   public Object result;
   public int labelState;
   public final HdrEnhancer owner;

   public ModelFetchContinuation(HdrEnhancer owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks the call as a resumption.
      this.labelState |= Integer.MIN_VALUE;
      // Re-enters enhance with a null first argument and this object, which carries the stored
      // result and flagged label.
      return this.owner.enhance(null, this);
   }
}
