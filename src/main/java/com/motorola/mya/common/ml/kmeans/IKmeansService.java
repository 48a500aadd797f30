/*
 * Defines a binder interface for starting, stopping and polling jobs, with both sides of the
 * cross-process call. Stub receives transactions and dispatches them by code to its abstract
 * methods. Proxy turns each method call into a parcel, sends it with transact and reads the reply,
 * and asInterface picks between the local object and a Proxy. _Parcel writes a 1 or 0 presence
 * marker before each parcelable so null values survive the trip, while Default answers each call
 * with a fixed value and no binder.
 */
package com.motorola.mya.common.ml.kmeans;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IKmeansService extends IInterface {
    /**
     * Binder interface descriptor of the kmeans service.
     */
    String DESCRIPTOR = "com.motorola.mya.common.ml.kmeans.IKmeansService";

    /**
     * @param clientMessengerIface Messenger handler for {@see IKmeansService} to load callback in
     *     case of async operation, like stop or complete.
     * @param config Kmeans job parameter configuration
     * @return jobId
     */
    int startJob(Messenger clientMessengerIface, KMeansJobConfig config) throws RemoteException;

    /**
     * @param jobid
     * @return success or Failure, its meant for sync event.
     */
    boolean stopJob(int jobid) throws RemoteException;

    /**
     * @param jobid
     * @return Status, intended for asynchronous communication.
     */
    Status getJobStatus(int jobid) throws RemoteException;

    /**
     * Stub Default Implementation for {@link DESCRIPTOR}
     */
    class Default implements IKmeansService {

        @Override
        public int startJob(Messenger clientMessengerIface, KMeansJobConfig config) {
            return 0;
        }

        @Override
        public boolean stopJob(int jobid) {
            return false;
        }

        @Override
        public Status getJobStatus(int jobid) {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Stub Implementation for {@link DESCRIPTOR}
     */
    abstract class Stub extends Binder implements IKmeansService {

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION. Proxy and Stub must use the same value
         * per method, and changing one breaks any peer still using the other value.
         */
        static final int TRANSACTION_startJob = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopJob = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getJobStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process finds it.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IKmeansService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the caller's own process the binder is the Stub itself and is returned directly,
            // so calls skip parceling. Any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)
                    && (iin instanceof IKmeansService))) {
                return ((IKmeansService) iin);
            }
            return new IKmeansService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;

            // Only calls in the user transaction range carry the interface token written by Proxy,
            // so only those are checked against DESCRIPTOR.
            if (code >= IBinder.FIRST_CALL_TRANSACTION
                    && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_startJob:
                    {
                        // Reads the Messenger and then the config, the same order in which
                        // Proxy.startJob writes them. Either may come back null when the sender
                        // wrote a 0 marker.
                        Messenger clientMessengerIface =
                                _Parcel.readTypedParcelable(data, Messenger.CREATOR);
                        KMeansJobConfig config =
                                _Parcel.readTypedParcelable(data, KMeansJobConfig.CREATOR);
                        int result = this.startJob(clientMessengerIface, config);
                        reply.writeNoException();
                        reply.writeInt(result);
                        break;
                    }
                case TRANSACTION_stopJob:
                    {
                        int jobid = data.readInt();
                        boolean success = this.stopJob(jobid);
                        reply.writeNoException();
                        // Booleans travel as int 1 or 0, and Proxy.stopJob treats any non-zero
                        // value as true.
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                case TRANSACTION_getJobStatus:
                    {
                        int jobid = data.readInt();
                        Status result = this.getJobStatus(jobid);
                        reply.writeNoException();
                        // A null Status is sent as a 0 marker and reaches the caller as null.
                        _Parcel.writeTypedParcelable(
                                reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        break;
                    }
                default:
                    // Codes not handled above fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        public static class Proxy implements IKmeansService {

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
            public int startJob(Messenger clientMessengerIface, KMeansJobConfig config)
                    throws RemoteException {
                // Parcels come from the shared pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedParcelable(data, clientMessengerIface, 0);
                    _Parcel.writeTypedParcelable(data, config, 0);
                    this.mRemote.transact(Stub.TRANSACTION_startJob, data, reply, 0);
                    // Rethrows an exception written by the service side before the result is read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean stopJob(int jobid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean success;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(jobid);
                    this.mRemote.transact(Stub.TRANSACTION_stopJob, data, reply, 0);
                    reply.readException();
                    success = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return success;
            }

            @Override
            public Status getJobStatus(int jobid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Status result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(jobid);
                    this.mRemote.transact(Stub.TRANSACTION_getJobStatus, data, reply, 0);
                    reply.readException();
                    result = _Parcel.readTypedParcelable(reply, Status.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

    /**
     * Each parcelable is preceded by an int flag: 0 means null and nothing follows, while 1 means
     * the object's own fields follow.
     */
    class _Parcel {
        public static <T> T readTypedParcelable(
                Parcel in, Parcelable.Creator<T> creator) {
            return readTypedObject(in, creator);
        }

        public static void writeTypedParcelable(Parcel dest, Parcelable val, int flags) {
            writeTypedObject(dest, val, flags);
        }

        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> c) {
            if (in.readInt() != 0) {
                return c.createFromParcel(in);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(
                Parcel out, T val, int parcelableFlags) {
            if (val != null) {
                out.writeInt(1);
                val.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }
    }
}
