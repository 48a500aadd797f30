package app.manager;

import app.di.DebugLog;

public final class DortaNorException extends Exception {
    public DortaNorException(int i) {
        super("[" + DebugLog.codeName(i) + "] ");
    }

    /**
     * Always returns null, so no cause is reported even if one is set with initCause.
     */
    public final Throwable getCause() {
        return null;
    }
}
