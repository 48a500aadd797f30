package com.motorola.aiservices.fashionstyletransfer;

/*
 * Runs one of the source's actions: 0 stops observing, any other value starts it.
 */
public final class BrareNiaTransferSourceTask implements Runnable {
    /**
     * The codes are the reverse of BrareNiaTransferTask, where 0 starts observing, so callers
     * must pick the code for this class.
     */
    public final int action;
    public final BrareNiaTransferSourceImpl source;

    public BrareNiaTransferSourceTask(BrareNiaTransferSourceImpl brareNiaTransferSourceImpl, int i) {
        this.action = i;
        this.source = brareNiaTransferSourceImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        BrareNiaTransferSourceImpl brareNiaTransferSourceImpl = this.source;
        // Any value other than 0 starts observing.
        switch(i) {
            case 0:
                BrareNiaTransferSourceImpl.runStopObserving(brareNiaTransferSourceImpl);
                return;
            default:
                BrareNiaTransferSourceImpl.runStartObserving(brareNiaTransferSourceImpl);
                return;
        }
    }
}
