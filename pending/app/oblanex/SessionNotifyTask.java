/*
 * Runs one of two binder calls chosen by opcode, with owner cast to the client type that opcode
 * needs. Opcode 0 treats owner as an AssetPackServiceClient and reports a session as failed with
 * transaction code 9, passing a ServiceCallback of kind 3. Any other opcode treats owner as a
 * SplitInstallServiceClient and cancels an install session with transaction code 4. Both paths
 * write the package name first and give the kept completion to the callback binder.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import core.AssetPackServiceApi;
import core.AssetPackServiceProxy;
import core.InstallServiceApi;
import core.InstallServiceProxy;
import core.ParcelCompat;
import core.TaskBase;
import splitinstall.CancelInstallCallback;
import splitinstall.SplitInstallServiceClient;
import tasks.TaskCompletion;

public final class SessionNotifyTask extends TaskBase {
    public final Object owner;
    public final int opcode;
    public final TaskCompletion callback;
    public final int sessionId;

    /**
     * The first completion goes to TaskBase, the second is handed to the callback binder; opcode
     * must match the owner's type, or the cast in execute throws ClassCastException, which the
     * RemoteException handlers do not catch.
     */
    public SessionNotifyTask(Object owner, TaskCompletion callback, int sessionId, TaskCompletion callback1, int opcode) {
        super(callback);
        this.opcode = opcode;
        this.owner = owner;
        this.sessionId = sessionId;
        this.callback = callback1;
    }

    @Override
    public final void execute() {
        int opcode = this.opcode;
        TaskCompletion callback = this.callback;
        int sessionId = this.sessionId;
        Object owner = this.owner;
        switch (opcode) {
            case 0:
                // Reports a failed asset pack session.
                try {
                    AssetPackServiceProxy proxy = (AssetPackServiceProxy) ((AssetPackServiceApi) ((AssetPackServiceClient) owner).serviceConnection.service);
                    String packageName = ((AssetPackServiceClient) owner).packageName;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", sessionId);
                    Bundle bundle1 = AssetPackServiceClient.versionBundle();
                    ServiceCallback serviceCallback = new ServiceCallback((AssetPackServiceClient) owner, callback, 3);
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(packageName);
                    int marker = ParcelCompat.marker;
                    parcel.writeInt(1);
                    bundle.writeToParcel(parcel, 0);
                    parcel.writeInt(1);
                    bundle1.writeToParcel(parcel, 0);
                    parcel.writeStrongBinder(serviceCallback);
                    proxy.transact(parcel, 9);
                    return;
                } catch (RemoteException e) {
                    // Only logged: the completion is left unset on this path, unlike the cancel
                    // path below.
                    AssetPackServiceClient.logger.error(e, "notifySessionFailed");
                    return;
                }
            default:
                // Cancels a split install session.
                try {
                    InstallServiceProxy proxy = (InstallServiceProxy) ((InstallServiceApi) ((SplitInstallServiceClient) owner).serviceConnection.service);
                    String packageName2 = ((SplitInstallServiceClient) owner).packageName;
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("playcore_version_code", 11003);
                    CancelInstallCallback cancelCallback = new CancelInstallCallback((SplitInstallServiceClient) owner, callback, 0);
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(packageName2);
                    // Here the session id is a raw int written before the bundle rather than a
                    // bundle entry, so the order of package name, session id, flagged bundle and
                    // binder must match what the service reads.
                    parcel.writeInt(sessionId);
                    int marker = ParcelCompat.marker;
                    parcel.writeInt(1);
                    bundle2.writeToParcel(parcel, 0);
                    parcel.writeStrongBinder(cancelCallback);
                    proxy.transact(parcel, 4);
                    return;
                } catch (RemoteException e) {
                    SplitInstallServiceClient.logger.error(e, "cancelInstall(%d)", Integer.valueOf(sessionId));
                    // Wrapping the remote failure fails the caller's task instead of leaving it
                    // pending.
                    callback.setException(new RuntimeException(e));
                    return;
                }
        }
    }
}
