/*
 * Wraps one call on an OfflineAudioTranscribeHandler as a Runnable. The action code is fixed at
 * construction: 0 selects registerReceivers, and any other value selects unregisterReceivers, so
 * negative or unexpected codes also unregister. run passes the stored handler to that static
 * method.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe;

/*
 * Runs one of the handler's actions: 0 registers the receivers, any other value unregisters them.
 */
public final class OfflineAudioTranscribeTask implements Runnable {
    public final int action;
    public final OfflineAudioTranscribeHandler handler;

    public OfflineAudioTranscribeTask(OfflineAudioTranscribeHandler offlineAudioTranscribeHandler, int i) {
        this.action = i;
        this.handler = offlineAudioTranscribeHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(this.action) {
            case 0:
                OfflineAudioTranscribeHandler.registerReceivers(this.handler);
                break;
            default:
                OfflineAudioTranscribeHandler.unregisterReceivers(this.handler);
                break;
        }
    }
}
