/*
 * Binder interface through which another process reports the outcome of an engine request as a
 * Status, with separate success and error calls. Stub.asInterface returns the local object or a
 * Proxy. The Proxy writes the interface token and the Status with a presence flag, then sends
 * TRANSACTION_onSuccess or TRANSACTION_onError. Stub.onTransact checks the token, reads the Status
 * back and dispatches to the matching method, while Default is a no-op implementation.
 */
package com.motorola.mya.lib.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IContextEngineCallback extends IInterface {

    String DESCRIPTOR = "com.motorola.mya.lib.engine.IContextEngineCallback";

    void onSuccess(Status status) throws RemoteException;

    void onError(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IContextEngineCallback {
        /**
         * These are the first and second user transactions. A proxy and a stub that disagreed on
         * this order would swap success and error.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder is local, the same object is returned with no parceling; a remote binder
         * is wrapped in a Proxy, and null gives null.
         */
        public static IContextEngineCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IContextEngineCallback) {
                return (IContextEngineCallback) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check applies only to user codes, so INTERFACE_TRANSACTION is answered
            // without a token, and a mismatched token on onSuccess or onError throws.
            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                    code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // readObject returns null when the sender wrote a 0 flag, so onSuccess and
                    // onError can each receive a null Status.
                    this.onSuccess((Status) _Parcel.readObject(data, Status.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    this.onError((Status) _Parcel.readObject(data, Status.CREATOR));
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside the two callbacks and the descriptor query go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IContextEngineCallback {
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
            public void onSuccess(Status status) throws RemoteException {
                // The parcels are recycled in finally whether or not transact throws. Flags of 0
                // make the call block until the remote stub has run onSuccess.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null status is allowed here and goes out as a single 0.
                    _Parcel.writeObject(data, status);
                    mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(Status status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeObject(data, status);
                    // This is the same blocking call as onSuccess, differing only in the
                    // transaction code that the stub dispatches on.
                    mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Its asBinder returns null and both callbacks do nothing, so this implementation can stand in
     * where no real listener is needed.
     */
    class Default implements IContextEngineCallback {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess(Status status) {
        }

        @Override
        public void onError(Status status) {
        }
    }

    class _Parcel {
        public static void writeObject(Parcel dest, Parcelable src) {
            IContextEngineCallback._Parcel.writeTypedObject(dest, src, 0);
        }

        /**
         * The raw Creator makes the result untyped, so callers must cast it, as onTransact does
         * with Status.
         */
        public static Object readObject(Parcel source, Parcelable.Creator loader) {
            return readTypedObject(source, loader);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            // A non-zero int marks a present object whose fields follow. A 0 means null, and
            // nothing more is read for it.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 followed by the object's fields, or just 0 for null, which is the inverse of
         * readTypedObject above.
         */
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
