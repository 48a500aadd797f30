/*
 * Callback that receives either a BackupState on success or a FailureException on error.
 */
package app.callback;

import app.auth.FailureException;
import app.sync.BackupState;

public interface ResultCallback {

    void onSuccess(BackupState state);

    void onError(FailureException error);
}
