/*
 * Wraps one call on a BrareNiaTransferHandler as a Runnable. The action code is fixed at
 * construction: 0 selects startObserving, and any other value selects stopObserving. run passes
 * the stored handler to the chosen static method.
 */
package com.motorola.aiservices.controller.fashionstyletransfer;

/*
 * Runs one of the handler's actions: 0 starts observing, any other value stops it.
 */
public final class BrareNiaTransferTask implements Runnable {
    public final int action;
    public final BrareNiaTransferHandler handler;

    public BrareNiaTransferTask(BrareNiaTransferHandler brareNiaTransferHandler, int i) {
        this.action = i;
        this.handler = brareNiaTransferHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(this.action) {
            case 0:
                BrareNiaTransferHandler.startObserving(this.handler);
                break;
            default:
                BrareNiaTransferHandler.stopObserving(this.handler);
                break;
        }
    }
}
