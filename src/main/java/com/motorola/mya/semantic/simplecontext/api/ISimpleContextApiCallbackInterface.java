/*
 * Defines the callback contract that a listener exposes across a binder boundary. One call
 * delivers a CurrentState update, and the other reports a failure for a request type with a code
 * and a message. The sending side uses Stub.Proxy, which packs the arguments into a Parcel and
 * calls transact. The receiving side extends Stub, whose onTransact reads the arguments back in
 * the same order and calls the implementation. Stub.asInterface chooses between the local object
 * and a proxy, and _Parcel adds a presence marker so that a null CurrentState can cross the
 * boundary.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISimpleContextApiCallbackInterface extends IInterface {

  String DESCRIPTOR =
      "com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiCallbackInterface";

  void onCurrentStateUpdate(CurrentState currentState) throws RemoteException;

  void onException(String requestType, int errorCode, String errorMessage) throws RemoteException;

  /**
   * No-op implementation; asBinder returns null, so it has no binder to hand to another process.
   */
  class Default implements ISimpleContextApiCallbackInterface {

    public void onCurrentStateUpdate(CurrentState currentState) {
    }

    public void onException(String requestType, int errorCode, String errorMessage) {
    }

    public IBinder asBinder() {
      return null;
    }
  }

  abstract class Stub extends Binder implements ISimpleContextApiCallbackInterface {

    /**
     * The proxy sends these codes and onTransact switches on them, so both sides must agree on
     * each value or the wrong method is dispatched.
     */
    static final int TRANSACTION_onCurrentStateUpdate = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onException = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      // Registering the descriptor lets queryLocalInterface return this object to callers in the
      // same process, so asInterface skips the proxy for them.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiCallbackInterface interface, generating
     * a proxy if needed.
     */
    public static ISimpleContextApiCallbackInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Same-process case: calls go straight to the object with no parceling.
      if (iin instanceof ISimpleContextApiCallbackInterface) {
        return (ISimpleContextApiCallbackInterface) iin;
      }
      return new ISimpleContextApiCallbackInterface.Stub.Proxy(obj);
    }

    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      String descriptor = DESCRIPTOR;
      // Only user call codes carry the interface token written by the proxy; system codes such as
      // INTERFACE_TRANSACTION do not, so they are not checked.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(descriptor);
        return true;
      }
      switch (code) {
        case TRANSACTION_onCurrentStateUpdate: {
          CurrentState _arg0;
          // Reads the presence marker and then the object; a marker of 0 hands null to
          // onCurrentStateUpdate.
          _arg0 = (CurrentState) _Parcel.readParcelable(data, CurrentState.CREATOR);
          this.onCurrentStateUpdate(_arg0);
          // Writing no exception lets the proxy's readException return normally.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onException: {
          String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          String _arg2;
          _arg2 = data.readString();
          this.onException(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public static class Proxy implements ISimpleContextApiCallbackInterface {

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

      public void onCurrentStateUpdate(CurrentState currentState) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          // The token must come first, because the stub's enforceInterface reads it before any
          // argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeParcelable(_data, currentState);
          // Flags 0 make this a blocking two-way call; readException then rethrows on this side
          // any exception the receiver wrote into the reply.
          mRemote.transact(Stub.TRANSACTION_onCurrentStateUpdate, _data, _reply, 0);
          _reply.readException();
        } finally {
          // Both parcels go back to the pool even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onException(String requestType, int errorCode, String errorMessage)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Arguments are written in the order onTransact reads them: string, int, string.
          _data.writeString(requestType);
          _data.writeInt(errorCode);
          _data.writeString(errorMessage);
          mRemote.transact(Stub.TRANSACTION_onException, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  class _Parcel {

    private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
      // A leading int of 0 means null and any other value means an object follows, mirroring
      // writeTypedObject.
      if (parcel.readInt() != 0) {
        return c.createFromParcel(parcel);
      } else {
        return null;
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

    public static Object readParcelable(Parcel parcel, Parcelable.Creator c) {
      return readTypedObject(parcel, c);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
      writeTypedObject(parcel, value, 0);
    }
  }
}
