/*
 * Coordinates split module installs through the Play Core SplitInstallManager; the constructor
 * registers a SplitStateListener with the manager. handleStateUpdate sends each session state for
 * a feature, mapped to a module state, to the registered listeners. A state needing user
 * confirmation launches ConfirmationActivity. A terminal state clears the listeners, disposes the
 * active session and resets the use case. A successful install also loads each module, records the
 * use date, installs SplitCompat and ends the process, and toErrorState turns an exception into a
 * FAILED state.
 */
package app.split;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import app.install2.RalleDexSessionState;
import app.install2.StateListener;
import app.logging.LogUtil;
import app.modelusage.ModelUsageRecorder;
import app.models.config.FeatureType;
import app.modules.ModuleStateListener;
import io.reactivex.disposables.Disposable;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import dynamicconfig.DynamicConfigStore;
import splitinstall.SplitStateMapper;
import java.util.Collections;

import com.motorola.aiservices.dynamicmanager.ui.ConfirmationActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class SplitInstallCoordinator {
    /**
     * Subscription for the install in progress; null when none is active, and disposed and cleared
     * when a session reaches a terminal status.
     */
    public Disposable activeSession;
    /**
     * Feature whose install is in progress, reset to null together with activeSession when the
     * session ends.
     */
    public FeatureType activeUseCase;
    public final Context context;
    public final DynamicConfigStore loader;
    /**
     * Listeners told of each update; cleared when a session ends, so none outlives the session it
     * was added for.
     */
    public final ArrayList listeners;
    public final SplitInstallManager splitManager;
    public final SplitStateListener sessionListener;
    public final SplitStateMapper stateMapper;
    public final ModelUsageRecorder usageInfoRepository;

    public SplitInstallCoordinator(SplitInstallManager splitManager, DynamicConfigStore loader, SplitStateMapper splitStateMapper, ModelUsageRecorder modelUsageRecorder, SplitStateListener splitStateListener, Context context) {
        Intrinsics.checkNotNullParameter(splitManager, "splitManager");
        Intrinsics.checkNotNullParameter(loader, "loader");
        Intrinsics.checkNotNullParameter(splitStateMapper, "stateMapper");
        Intrinsics.checkNotNullParameter(modelUsageRecorder, "usageInfoRepository");
        Intrinsics.checkNotNullParameter(splitStateListener, "sessionListener");
        Intrinsics.checkNotNullParameter(context, "context");
        this.splitManager = splitManager;
        this.loader = loader;
        this.stateMapper = splitStateMapper;
        this.usageInfoRepository = modelUsageRecorder;
        this.sessionListener = splitStateListener;
        this.context = context;
        this.listeners = new ArrayList<>();
        // Registering in the constructor means the listener receives updates for every session
        // from construction on.
        splitManager.registerListener(splitStateListener);
    }

    /**
     * Static entry point that takes the coordinator explicitly. Each update is logged, forwarded
     * to listeners, then checked for confirmation and for termination, in that order.
     */
    public static final void handleStateUpdate(SplitInstallCoordinator splitInstallCoordinator, FeatureType featureType, SplitInstallSessionState splitState) {
        // Calling getClass() throws NullPointerException for a null coordinator before anything is
        // logged.
        splitInstallCoordinator.getClass();
        String tag = LogUtil.getTag();
        StringBuilder sb = new StringBuilder("onStateUpdate for ");
        sb.append(featureType);
        sb.append(": ");
        sb.append(splitState);
        Log.i(tag, sb.toString());
        Iterator it = splitInstallCoordinator.listeners.iterator();
        while (it.hasNext()) {
            StateListener listener = (StateListener) it.next();
            if (LogUtil.debugLogging) {
                Log.d(LogUtil.getTag(), "Notifying " + listener);
            }
            splitInstallCoordinator.stateMapper.getClass();
            // The session state is mapped once per listener, inside the loop.
            RalleDexSessionState moduleState = SplitStateMapper.toModuleState(splitState);
            ((ModuleStateListener) listener).onStateUpdate(moduleState);
        }
        boolean sessionEnded = true;
        // When confirmation is needed, the activity starts and the method returns early. The
        // session stays active and its listeners are kept for the next update.
        if (splitState.status() == SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION) {
            Log.i(LogUtil.getTag(), "Starting Play Store confirmation dialog");
            Intent intent = new Intent(splitInstallCoordinator.context, ConfirmationActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context, and
            // NO_ANIMATION suppresses the transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The feature type is passed to the confirmation screen as the use_case extra.
            intent.putExtra("use_case", featureType);
            splitInstallCoordinator.context.startActivity(intent);
            return;
        }
        int status = splitState.status();
        // CANCELED, FAILED, INSTALLED and UNKNOWN end the session. Any other status, such as
        // DOWNLOADING, leaves sessionEnded false, and the method does nothing more.
        if (!(status == SplitInstallSessionStatus.CANCELED || status == SplitInstallSessionStatus.FAILED || status == SplitInstallSessionStatus.INSTALLED || status == SplitInstallSessionStatus.UNKNOWN)) {
            sessionEnded = false;
        }
        if (sessionEnded) {
            if (LogUtil.debugLogging) {
                Log.d(LogUtil.getTag(), "finishInstallationProcess");
            }
            // Clearing happens only after the final state was delivered to every listener above.
            splitInstallCoordinator.listeners.clear();
            Disposable session = splitInstallCoordinator.activeSession;
            if (session != null) {
                session.dispose();
            }
            splitInstallCoordinator.activeSession = null;
            splitInstallCoordinator.activeUseCase = null;
            // Only a successful install continues past the cleanup; CANCELED, FAILED and UNKNOWN
            // stop after the reset.
            if (splitState.status() == SplitInstallSessionStatus.INSTALLED) {
                for (String splitName : splitState.moduleNames()) {
                    Intrinsics.checkNotNullExpressionValue(splitName, "it");
                    // Each installed module name is handed to the loader before the process ends.
                    splitInstallCoordinator.loader.load(splitName);
                }
                splitInstallCoordinator.usageInfoRepository.saveUseDate(featureType);
                Log.i(LogUtil.getTag(), "updateSplits - Update app with new split APKs");
                SplitCompat.install(splitInstallCoordinator.context);
                Log.i(LogUtil.getTag(), "stopApp - Stopping AI Services");
                // killProcess ends the app process right after SplitCompat.install, so any step
                // that must happen first has to stay above this call.
                Process.killProcess(Process.myPid());
            }
        }
    }

    /**
     * Turns any exception into a FAILED session state. A SplitInstallException keeps its own error
     * code, while any other exception gets -8. The session id and both byte counts are -1, and
     * both name lists are empty.
     */
    public static SplitInstallSessionState toErrorState(Exception exc) {
        SplitInstallException splitException;
        if (exc instanceof SplitInstallException) {
            splitException = (SplitInstallException) exc;
        } else {
            splitException = null;
        }
        int errorCode = splitException != null ? splitException.getErrorCode() : -8;

        return SplitInstallSessionState.create(-1, SplitInstallSessionStatus.FAILED, errorCode, -1L, -1L, Collections.emptyList(), Collections.emptyList());
    }

}
