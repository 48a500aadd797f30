/*
 * Keeps the suspended state of OcrProcessor.recognize between resumptions: a processor slot, the
 * value it was resumed with and its label state.
 */
package modelsync;

import app.coroutines.Continuation;
import continuations.ContinuationImpl;

public final class ModelSyncContinuation extends ContinuationImpl {
   public OcrProcessor model;
   public Object result;
   public int labelState;
   public final OcrProcessor owner;

   public ModelSyncContinuation(OcrProcessor owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks the call as a resumption.
      this.labelState |= Integer.MIN_VALUE;
      // Re-enters recognize with a null first argument and this object, which carries the stored
      // result and flagged label.
      return this.owner.recognize(null, this);
   }
}
