/*
 * Checked exception whose message is the code's DebugLog name in brackets, and whose getCause
 * always reports null.
 */
package app.manager;

import app.di.DebugLog;

public final class DortaNorException extends Exception {
    public DortaNorException(int code) {
        super("[" + DebugLog.codeName(code) + "] ");
    }

    public final Throwable getCause() {
        return null;
    }
}
