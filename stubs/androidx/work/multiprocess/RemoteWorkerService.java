package androidx.work.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for androidx.work:work-multiprocess's RemoteWorkerService (not served on Maven
 * Central). The real service runs remote workers in its process for RemoteListenableWorker; here
 * remote work runs in the caller's process, so the service only has to exist and bind.
 */
public class RemoteWorkerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
