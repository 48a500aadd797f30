/*
 * Holds the suspended state of a Trainer.train call: mutex, stage, pending result and label
 * survive each suspension, and invokeSuspend re-enters train with this object so work resumes
 * where it paused.
 */
package app.processing;

import kotlinx.coroutines.sync.Mutex;
import app.coroutines.d_2;
import ue.c_2;

public final class LockContinuation extends c_2 {
    public Mutex mutex;
    public Trainer stage;
    public Object result;
    public final Trainer this$0;
    public int label;

    public LockContinuation(Trainer trainer, d_2 continuation) {
        super(continuation);
        this.this$0 = trainer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.this$0.train(null, this);
    }
}
