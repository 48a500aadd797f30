/*
 * Wraps an IBinder as an IInterface; PhenotypeClient builds one when no matching local interface
 * is found.
 */
package phenotype;

import android.os.IBinder;
import android.os.IInterface;

public final class PhenotypeServiceProxy implements IInterface {
    public final IBinder binder;

    public PhenotypeServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
