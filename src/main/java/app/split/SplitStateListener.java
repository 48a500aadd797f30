/*
 * Receives split install state updates, logs each one when debug logging is on, and records it in
 * its SplitStateHolder. The holder's state field keeps the latest update, and its callbacks
 * receive it through onNext.
 */
package app.split;

import android.util.Log;

import app.logging.LogUtil;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import splitinstall.SplitStateHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SplitStateListener implements SplitInstallStateUpdatedListener {
    public SplitStateHolder stateHolder = new SplitStateHolder();

    public final void onStateUpdate(SplitInstallSessionState splitState) {
        Intrinsics.checkNotNullParameter(splitState, "state");
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) {
            Log.d(tag, "onStateUpdate - " + splitState);
        }
        SplitStateHolder holder = this.stateHolder;
        holder.getClass();
        // The state is stored before onNext, so anything reacting to the callback already sees it
        // in the holder.
        holder.state = splitState;
        holder.callbacks.onNext(splitState);
    }
}
