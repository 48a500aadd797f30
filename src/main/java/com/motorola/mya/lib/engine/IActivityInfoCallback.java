/*
 * Binder interface that lets another process deliver a list of ActivityObject results to a
 * callback. A caller gets a Proxy from Stub.asInterface, and the Proxy's onQueryResults packs the
 * list into a Parcel and sends it under TRANSACTION_onQueryResults. On the receiving side,
 * Stub.onTransact checks the interface token, rebuilds the list and calls the implementer's
 * onQueryResults. The _Parcel helper writes the list in the layout that
 * Parcel.createTypedArrayList reads, and Default is an empty implementation with no binder.
 */
package com.motorola.mya.lib.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.motorola.mya.lib.engine.context.ActivityObject;

import java.util.List;

public interface IActivityInfoCallback extends IInterface {

    String DESCRIPTOR = "com.motorola.mya.lib.engine.IActivityInfoCallback";

    void onQueryResults(List<ActivityObject> acivityList) throws RemoteException;

    abstract class Stub extends Binder implements IActivityInfoCallback {
        /**
         * The proxy and the stub both use this code, so they must agree on it; it is the first
         * user transaction number.
         */
        static final int TRANSACTION_onQueryResults = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, the local object is returned directly and no
         * parceling happens. Otherwise the remote binder is wrapped in a Proxy, and a null binder
         * gives null.
         */
        public static IActivityInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IActivityInfoCallback) {
                return (IActivityInfoCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes carry the token written by writeInterfaceToken. System
            // codes such as INTERFACE_TRANSACTION skip the check, and on a user call a token
            // mismatch makes enforceInterface throw.
            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                    code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onQueryResults: {
                    // createTypedArrayList reads the count and returns null for -1. It then reads
                    // each element only after a non-zero presence int, which matches what
                    // writeTypedList below produces.
                    List<ActivityObject> results = data.createTypedArrayList(ActivityObject.CREATOR);
                    this.onQueryResults(results);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IActivityInfoCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onQueryResults(List<ActivityObject> results) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeList(data, results);
                    // Flags of 0 make this a synchronous call that blocks until the stub replies.
                    // readException then rethrows any exception the stub wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_onQueryResults, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Its asBinder returns null, so this implementation has no binder to hand to another process.
     */
    class Default implements IActivityInfoCallback {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onQueryResults(List<ActivityObject> contextObject) {
        }
    }

    class _Parcel {
        /**
         * The raw List skips compile-time element checks. Each element must still be Parcelable,
         * or the generic writer throws a ClassCastException when it reaches that element.
         */
        public static void writeList(Parcel dest, List src) {
            IActivityInfoCallback._Parcel.writeTypedList(dest, src, 0);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedList(
                Parcel parcel, List<T> list, int parcelableFlags) {
            // The layout is the count, or -1 for a null list, then for each element either a 1
            // followed by its fields or a 0 for null. For example, [a, null] writes 2, 1, a's
            // fields, 0.
            if (list == null) {
                parcel.writeInt(-1);
            } else {
                int N = list.size();
                int i = 0;
                parcel.writeInt(N);
                while (i < N) {
                    writeTypedObject(parcel, list.get(i), parcelableFlags);
                    i++;
                }
            }
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
