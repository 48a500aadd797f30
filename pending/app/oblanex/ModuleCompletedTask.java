/*
 * Sends a module-completed notice for one session to the asset pack service over a binder
 * transaction, run as a task. execute puts the session id and module name in one bundle, writes
 * the package name, that bundle, the version bundle and a callback binder to a parcel, and
 * transacts with code 7. The callback binder carries the same manager, completion, session, module
 * and mode, so replies reach the kept completion.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import core.AssetPackServiceApi;
import core.AssetPackServiceProxy;
import core.ParcelCompat;
import core.TaskBase;
import tasks.TaskCompletion;

public final class ModuleCompletedTask extends TaskBase {
    public final AssetPackServiceClient manager;
    public final int sessionId;
    public final String moduleName;
    public final TaskCompletion callback;
    public final int mode;

    /**
     * Two completions are taken: the first goes to TaskBase, the second is kept for the callback
     * binder built in execute.
     */
    public ModuleCompletedTask(AssetPackServiceClient manager, TaskCompletion callback, int sessionId, String moduleName, TaskCompletion callback1, int mode) {
        super(callback);
        this.manager = manager;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.callback = callback1;
        this.mode = mode;
    }

    @Override
    public final void execute() {
        try {
            AssetPackServiceClient manager = this.manager;
            AssetPackServiceProxy proxy = (AssetPackServiceProxy) ((AssetPackServiceApi) manager.serviceConnection.service);
            String packageName = manager.packageName;
            int sessionId = this.sessionId;
            String moduleName = this.moduleName;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            Bundle bundle1 = AssetPackServiceClient.versionBundle();
            EmptyContext callbackBinder = new EmptyContext(this.manager, this.callback, this.sessionId, this.moduleName, this.mode);
            Parcel parcel = proxy.obtainParcel();
            parcel.writeString(packageName);
            int marker = ParcelCompat.marker;
            // Each bundle is preceded by a non-null flag.
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            parcel.writeInt(1);
            bundle1.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(callbackBinder);
            proxy.transact(parcel, 7);
        } catch (RemoteException e) {
            // A remote failure is only logged here; nothing is set on the kept completion on this
            // path.
            AssetPackServiceClient.logger.error(e, "notifyModuleCompleted");
        }
    }
}
