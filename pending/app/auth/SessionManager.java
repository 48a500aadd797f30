/*
 * Hands out one lazily created DefaultSession, but only after state has moved off
 * BackupState.None; before that, getSession throws FailureException with code 2. The constructor
 * sets up an HTTP client with 60-second connect, read and write timeouts and no retry on
 * connection failure.
 */
package app.auth;

import java.util.concurrent.TimeUnit;

import checks.Intrinsics;
import http.HttpClient;
import http.HttpClientBuilder;
import httputil.HttpUtil;

import app.sync.BackupState;
import recognition.BaseShapeRecognizer;

public final class SessionManager {
    public static volatile SessionManager instance = null;
    public DefaultSession session = null;
    public BackupState state = BackupState.None;

    public SessionManager() {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.connectTimeout = HttpUtil.checkDuration(60L, timeUnit);
        builder.readTimeout = HttpUtil.checkDuration(60L, timeUnit);
        builder.writeTimeout = HttpUtil.checkDuration(60L, timeUnit);
        builder.retryOnConnectionFailure = false;
        new HttpClient(builder);
    }

    /**
     * Synchronized, so concurrent callers get the same cached session instead of racing to create
     * two.
     */
    public final synchronized BaseShapeRecognizer getSession() throws FailureException {
        if (this.state.equals(BackupState.None)) {
            throw new FailureException(2);
        }
        if (this.session == null) {
            this.session = new DefaultSession();
        }
        return this.session;
    }
}
