/*
 * Carries a list of PlacesObject across Binder in one call. The calling side gets an interface
 * through Stub.asInterface, which gives the Stub itself in its own process or a Proxy otherwise;
 * the Proxy flattens the list into a Parcel through each element's parcel form, and
 * Stub.onTransact rebuilds it with PlacesObject.CREATOR before calling onQueryResults on the
 * implementing object.
 */
package com.motorola.mya.lib.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.motorola.mya.lib.engine.context.PlacesObject;
import java.util.List;

/**
 * Binder callback of the context-engine client library. Delivers the places (POIs) found around the current place.
 * Both processes must use the same DESCRIPTOR and transaction code.
 */
public interface IPlacesInfoCallback extends IInterface {

    String DESCRIPTOR = "com.motorola.mya.lib.engine.IPlacesInfoCallback";

    void onQueryResults(List<PlacesObject> results) throws RemoteException;

    abstract class Stub extends Binder implements IPlacesInfoCallback {
        static final int TRANSACTION_onQueryResults = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPlacesInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local implementation is returned as is, so the list reaches onQueryResults without
            // being parcelled.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlacesInfoCallback) {
                return (IPlacesInfoCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Call codes must start with this interface's token, or enforceInterface throws
                // before anything is read.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onQueryResults: {
                    // Builds a new ArrayList; a count of -1, written for a null list, yields null,
                    // and each element's presence flag brings null entries back as null.
                    List<PlacesObject> results = data.createTypedArrayList(PlacesObject.CREATOR);
                    this.onQueryResults(results);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IPlacesInfoCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onQueryResults(List<PlacesObject> results) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the count, then per element a flag and its parcel form, so both sides
                    // must use the same PlacesObject layout.
                    data.writeTypedList(results);
                    mRemote.transact(Stub.TRANSACTION_onQueryResults, data, reply, 0);
                    // Waits for the reply, then rethrows any exception recorded by the
                    // implementing side.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
