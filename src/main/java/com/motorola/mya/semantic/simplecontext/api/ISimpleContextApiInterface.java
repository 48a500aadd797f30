/*
 * Defines the request interface that a client calls across a binder boundary. A client can add a
 * request for a request type with a parameter and a listener, remove a request by type, or
 * unregister a listener. Stub.Proxy writes each call into a Parcel with the interface token first
 * and sends it with transact. Stub.onTransact checks the token, reads the arguments in the same
 * order and calls the implementation. Listeners travel as binder objects and are turned back into
 * ISimpleContextApiCallbackInterface on the receiving side, so the implementation can later call
 * them.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISimpleContextApiInterface extends IInterface {

  String DESCRIPTOR = "com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiInterface";

  void addRequest(ISimpleContextApiCallbackInterface listener, String requestType,
      String requestParam) throws RemoteException;

  void removeRequest(String requestType) throws RemoteException;

  void unregister(ISimpleContextApiCallbackInterface listener) throws RemoteException;

  /**
   * Every method does nothing and asBinder returns null.
   */
  class Default implements ISimpleContextApiInterface {

    public void addRequest(ISimpleContextApiCallbackInterface listener, String requestType,
        String requestParam) {
    }

    public void removeRequest(String requestType) {
    }

    public void unregister(ISimpleContextApiCallbackInterface listener) {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  abstract class Stub extends Binder implements ISimpleContextApiInterface {

    /**
     * Codes are positional from FIRST_CALL_TRANSACTION; the proxy and the stub share these
     * constants, so the order of the three methods is fixed by them.
     */
    static final int TRANSACTION_addRequest = android.os.IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_removeRequest = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_unregister = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an ISimpleContextApiInterface interface, generating a proxy if
     * needed.
     */
    public static ISimpleContextApiInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // Returns the object itself when the binder lives in this process; otherwise it wraps the
      // binder in a Proxy that forwards each call over transact.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof ISimpleContextApiInterface) {
        return (ISimpleContextApiInterface) iin;
      }
      return new Proxy(obj);
    }

    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      String descriptor = DESCRIPTOR;
      // User call codes must carry the token written by writeInterfaceToken, or enforceInterface
      // rejects the call.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
          && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      // These locals are shared across cases: _arg0 holds the listener for addRequest and
      // unregister, and _arg3 holds the type for removeRequest.
      ISimpleContextApiCallbackInterface _arg0;
      String _arg1;
      String _arg2;
      String _arg3;
      switch (code) {
        case TRANSACTION_addRequest:
          // The listener arrives as a binder and is wrapped by the callback interface's
          // asInterface, which gives a Proxy when it lives in another process, so calls on it
          // travel back over binder.
          _arg0 = ISimpleContextApiCallbackInterface.Stub.asInterface(data.readStrongBinder());
          _arg1 = data.readString();
          _arg2 = data.readString();
          this.addRequest(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        case TRANSACTION_removeRequest:
          _arg3 = data.readString();
          this.removeRequest(_arg3);
          reply.writeNoException();
          return true;
        case TRANSACTION_unregister:
          _arg0 = ISimpleContextApiCallbackInterface.Stub.asInterface(data.readStrongBinder());
          this.unregister(_arg0);
          reply.writeNoException();
          return true;
        default:
          // Unknown codes fall to Binder's default handling, which answers the standard system
          // codes and returns false for the rest.
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements ISimpleContextApiInterface {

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

      public void addRequest(ISimpleContextApiCallbackInterface listener, String requestType,
          String requestParam) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The listener is sent as a binder so the service can hold it and call back; its
          // position before the two strings must match onTransact.
          _data.writeStrongInterface(listener);
          _data.writeString(requestType);
          _data.writeString(requestParam);
          // Blocking call; readException rethrows any exception the service reported.
          mRemote.transact(Stub.TRANSACTION_addRequest, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void removeRequest(String requestType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(requestType);
          mRemote.transact(Stub.TRANSACTION_removeRequest, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void unregister(ISimpleContextApiCallbackInterface listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongInterface(listener);
          mRemote.transact(TRANSACTION_unregister, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          // Recycled in finally so the parcels are released even when the call throws.
          _data.recycle();
        }
      }
    }
  }
}
