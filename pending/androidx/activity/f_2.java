/*
 * Runnable carrying a selector, an int payload and two objects, which on run are handed to one of
 * four static methods. The int goes unchanged as the middle argument in every case.
 */
package androidx.activity;

import android.content.IntentSender;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.profileinstaller.DeviceProfileWriter;
import androidx.work.multiprocess.IWorkManagerImplCallback;
import androidx.work.multiprocess.ListenableWorkerImpl;

import kotlinx.coroutines.Job;

public final class f_2 implements Runnable {
    public final int b;
    public final Object c;
    public final int d;
    public final Object e;

    /**
     * The first int parameter becomes the payload d and the second becomes the selector b, the
     * reverse of their field order.
     */
    public f_2(int i, int i2, Object obj, Object obj2) {
        this.b = i2;
        this.c = obj;
        this.d = i;
        this.e = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Objects are cast only here, so a wrong type for the selector surfaces as
        // ClassCastException at run time; case 2 passes e without a cast.
        switch (this.b) {
            case 0:
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1) this.c, this.d, (ActivityResultContract.SynchronousResult) this.e);
                break;
            case 1:
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1) this.c, this.d, (IntentSender.SendIntentException) this.e);
                break;
            case 2:
                DeviceProfileWriter.a((DeviceProfileWriter) this.c, this.d, this.e);
                break;
            default:
                ListenableWorkerImpl.e((Job) this.c, this.d, (IWorkManagerImplCallback) this.e);
                break;
        }
    }
}
