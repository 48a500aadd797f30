package app.manager;

import app.mode.RecognitionMode;

import callback.RecognitionCallback;

public final class ResultDispatcher extends Thread {

    public final ClientManager manager;
    public final RecognitionCallback callback;

    public ResultDispatcher(ClientManager manager, RecognitionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Reads the mode once, when the thread runs. RecognitionMode.None goes to onError with code 4, and
     * any other value goes to onSuccess.
     */
    public final void run() {
        if (this.manager.getMode().equals(RecognitionMode.None)) {
            this.callback.onError(new DortaNorException(4));
        } else {
            this.callback.onSuccess(this.manager.getMode());
        }
    }
}
