/*
 * Runs one of three binder calls chosen by opcode, with target and payload held as plain Objects
 * that each branch casts to the type it needs. Opcode 0 turns a list of module names into Bundles
 * and sends them with session extras under transaction code 14 (logged as cancelDownloads). Opcode
 * 1 converts a Map to a Bundle with SessionClient.mapToBundle and sends it with a SyncCallback
 * under code 5. Any other opcode uses a V2SessionClient, converts a list with toBundles and sends
 * it with a V2Callback under code 7.
 */
package app.oblanex;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import binder.RemoteTransactor;
import core.ProtocolVersion;
import core.ServiceInterface;
import core.TaskBase;
import core.TransactorImpl;
import core.V2ServiceInterface;
import core.V2TransactorImpl;
import installs.V2Callback;
import installs.V2SessionClient;
import tasks.TaskCompletionSource;

public final class RemoteCallTask extends TaskBase {
   public final int opcode;
   /**
    * Its runtime type must match opcode: SessionClient for 0 and 1, V2SessionClient otherwise. A
    * mismatch throws ClassCastException outside the try blocks.
    */
   public final Object target;
   /**
    * Expected to be a List of Strings for opcode 0, a Map for opcode 1, and a List for the default
    * branch.
    */
   public final Object payload;
   public final TaskCompletionSource callback;

   public RemoteCallTask(Object target, TaskCompletionSource completionSource, Object payload, TaskCompletionSource callback, int opcode) {
      super(completionSource);
      this.opcode = opcode;
      this.target = target;
      this.payload = payload;
      this.callback = callback;
   }

   @Override
   public final void run() {
      int opcode = this.opcode;
      TaskCompletionSource callback = this.callback;
      Object payload = this.payload;
      Object target = this.target;
      switch (opcode) {
         case 0: {
            // A null payload fails at size() before any remote call. For example, ["a", "b"]
            // yields two Bundles, each holding one module_name entry.
            Collection moduleNames = (List) payload;
            ArrayList bundles = new ArrayList<>(moduleNames.size());
            for (String name : (Collection<String>) moduleNames) {
               BaseBundle moduleBundle = new Bundle();
               moduleBundle.putString("module_name", name);
               bundles.add(moduleBundle);
            }
            try {
               ServiceInterface service = (ServiceInterface) ((SessionClient) target).binding.proxy;
               String packageName = ((SessionClient) target).packageName;
               Bundle extras = SessionClient.sessionExtras();
               SessionCallback sessionCallback = new SessionCallback((SessionClient) target, callback, 0);
               RemoteTransactor transactor = (TransactorImpl) service;
               Parcel parcel = transactor.obtainParcel();
               parcel.writeString(packageName);
               // writeTypedList writes the element count and then each Bundle, so the service
               // reads the list before the extras marker.
               parcel.writeTypedList(bundles);
               int version = ProtocolVersion.CURRENT;
               // 1 marks a non-null Bundle that follows
               parcel.writeInt(1);
               extras.writeToParcel(parcel, 0);
               // The SessionCallback, built in mode 0, carries the reply back to callback.
               parcel.writeStrongBinder(sessionCallback);
               transactor.transact(parcel, 14);
            } catch (RemoteException e) {
               SessionClient.logger.logError(e, "cancelDownloads(%s)", moduleNames);
            }
            return;
         }
         case 1:
            try {
               ServiceInterface service = (ServiceInterface) ((SessionClient) target).binding.proxy;
               String packageName = ((SessionClient) target).packageName;
               // The Map's entries are carried in a single Bundle, which is written after a
               // non-null marker.
               Bundle packsBundle = SessionClient.mapToBundle((Map) payload);
               // SyncCallback is used here instead of SessionCallback, so replies to code 5 go
               // through a different handler.
               SyncCallback syncCallback = new SyncCallback((SessionClient) target, callback, 0);
               RemoteTransactor transactor = (TransactorImpl) service;
               Parcel parcel = transactor.obtainParcel();
               parcel.writeString(packageName);
               int version = ProtocolVersion.CURRENT;
               parcel.writeInt(1);
               packsBundle.writeToParcel(parcel, 0);
               parcel.writeStrongBinder(syncCallback);
               transactor.transact(parcel, 5);
            } catch (RemoteException e) {
               // The failure is logged, and the callback is also failed so waiters see the error.
               SessionClient.logger.logError(e, "syncPacks");
               callback.setException(new RuntimeException(e));
            }
            return;
         default:
            try {
               V2ServiceInterface service = (V2ServiceInterface) ((V2SessionClient) target).binding.proxy;
               String packageName = ((V2SessionClient) target).packageName;
               // In the default branch, V2SessionClient.toBundles does the list-to-Bundle
               // conversion that opcode 0 performs inline.
               ArrayList bundles = V2SessionClient.toBundles((List) payload);
               // Unlike the other branches, the extras here are a new Bundle holding only
               // playcore_version_code, not SessionClient.sessionExtras().
               Bundle extras = new Bundle();
               extras.putInt("playcore_version_code", 11003);
               V2Callback v2Callback = new V2Callback((V2SessionClient) target, callback, 1);
               RemoteTransactor transactor = (V2TransactorImpl) service;
               Parcel parcel = transactor.obtainParcel();
               parcel.writeString(packageName);
               parcel.writeTypedList(bundles);
               int version = ProtocolVersion.CURRENT;
               parcel.writeInt(1);
               extras.writeToParcel(parcel, 0);
               parcel.writeStrongBinder(v2Callback);
               // Transaction code 7 must match what the V2 service expects for this parcel layout.
               transactor.transact(parcel, 7);
            } catch (RemoteException e) {
               V2SessionClient.logger.logError(e, "deferredUninstall(%s)", (List) payload);
               callback.setException(new RuntimeException(e));
            }
            return;
      }
   }
}
