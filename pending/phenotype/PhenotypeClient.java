/*
 * Connects to a remote service whose interface descriptor is IPhenotypeService by supplying the
 * hooks its superclass calls: a fixed integer, the descriptor and start-action strings, and a
 * conversion from the bound IBinder to a PhenotypeServiceProxy.
 */
package phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import r.h_2;

import t.d_2;
import t.g_2;

public final class PhenotypeClient
extends g_2 {
    public PhenotypeClient(Context context, Looper looper, d_2 connectionCallbacks, r.g_2 connectionFailedListener, h_2 clientSettings) {
        // Passes the fixed value 51 to the superclass along with the caller's context, looper,
        // callbacks and settings.
        super(context, looper, 51, connectionCallbacks, connectionFailedListener, clientSettings);
    }

    @Override
    public final int d() {
        return 11925000;
    }

    @Override
    public final IInterface i(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Non-null only when the binder lives in this process and was attached under this same
        // descriptor.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (iInterface instanceof PhenotypeServiceProxy) {
            return (PhenotypeServiceProxy)iInterface;
        }
        // A remote binder, or a local object of another type, gets wrapped in a new proxy.
        return new PhenotypeServiceProxy(iBinder);
    }

    @Override
    public final String m() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String n() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
