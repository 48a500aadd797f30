// Stand-in for androidx.work:work-multiprocess RemoteWorkerService (Google Maven only, not on
// Maven Central): the service a RemoteListenableWorker binds in the process that runs its work.
// Here the work runs in the caller's process (see RemoteListenableWorker), so binding yields a
// plain binder.
package androidx.work.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RemoteWorkerService extends Service {
    private final IBinder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
