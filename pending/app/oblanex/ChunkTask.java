/*
 * Sends one chunk-related binder call to a remote service through the bound proxy of a
 * SessionClient and routes the reply to a TaskCompletionSource. The constructor captures the
 * session id, module name, slice id and chunk number, and opcode picks which call run() makes.
 * Opcode 0 sends transaction code 6 with a SessionCallback in mode 2, and any other value sends
 * code 11 with mode 1. Both branches write the same parcel layout: package name, a chunk Bundle,
 * the shared session extras Bundle, then the callback binder.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import binder.RemoteTransactor;
import core.ProtocolVersion;
import core.ServiceInterface;
import core.TaskBase;
import core.TransactorImpl;
import tasks.TaskCompletionSource;

public final class ChunkTask extends TaskBase {
   /**
    * Chooses the branch in run(): 0 selects transaction code 6, and every other value falls to the
    * default branch and code 11.
    */
   public final int opcode;
   public final SessionClient service;
   public final int sessionId;
   public final String moduleName;
   public final String sliceId;
   public final int chunkNumber;
   /**
    * Completed by the SessionCallback when the remote side replies; this is separate from the
    * completionSource handed to TaskBase.
    */
   public final TaskCompletionSource callback;

   public ChunkTask(SessionClient service, TaskCompletionSource completionSource, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource callback, int opcode) {
      super(completionSource);
      this.opcode = opcode;
      this.service = service;
      this.sessionId = sessionId;
      this.moduleName = moduleName;
      this.sliceId = sliceId;
      this.chunkNumber = chunkNumber;
      this.callback = callback;
   }

   @Override
   public final void run() {
      int opcode = this.opcode;
      TaskCompletionSource callback = this.callback;
      int chunkNumber = this.chunkNumber;
      String sliceId = this.sliceId;
      String moduleName = this.moduleName;
      int sessionId = this.sessionId;
      SessionClient service = this.service;
      switch (opcode) {
         case 0:
            try {
               // The proxy must be a TransactorImpl. Otherwise the cast below throws
               // ClassCastException, which this catch block does not handle because it catches
               // only RemoteException.
               ServiceInterface proxy = (ServiceInterface) service.binding.proxy;
               String packageName = service.packageName;
               Bundle chunkBundle = new Bundle();
               chunkBundle.putInt("session_id", sessionId);
               chunkBundle.putString("module_name", moduleName);
               chunkBundle.putString("slice_id", sliceId);
               chunkBundle.putInt("chunk_number", chunkNumber);
               Bundle extras = SessionClient.sessionExtras();
               SessionCallback sessionCallback = new SessionCallback(service, callback, 2);
               RemoteTransactor transactor = (TransactorImpl) proxy;
               // The remote side reads fields in this order: package name, marker plus chunk
               // Bundle, marker plus extras Bundle, callback binder. Reordering or dropping a
               // write breaks the call.
               Parcel parcel = transactor.obtainParcel();
               parcel.writeString(packageName);
               int version = ProtocolVersion.CURRENT;
               // 1 marks a non-null Bundle that follows
               parcel.writeInt(1);
               chunkBundle.writeToParcel(parcel, 0);
               parcel.writeInt(1);
               extras.writeToParcel(parcel, 0);
               // Passing the callback as a binder lets the service call back into this process
               // with the result.
               parcel.writeStrongBinder(sessionCallback);
               transactor.transact(parcel, 6);
            } catch (RemoteException e) {
               SessionClient.logger.logError(e, "notifyChunkTransferred");
            }
            return;
         default:
            try {
               ServiceInterface proxy = (ServiceInterface) service.binding.proxy;
               String packageName = service.packageName;
               Bundle chunkBundle = new Bundle();
               chunkBundle.putInt("session_id", sessionId);
               chunkBundle.putString("module_name", moduleName);
               chunkBundle.putString("slice_id", sliceId);
               chunkBundle.putInt("chunk_number", chunkNumber);
               Bundle extras = SessionClient.sessionExtras();
               // Mode 1 here differs from mode 2 in the other branch, so the SessionCallback can
               // tell the two calls apart.
               SessionCallback sessionCallback = new SessionCallback(service, callback, 1);
               RemoteTransactor transactor = (TransactorImpl) proxy;
               Parcel parcel = transactor.obtainParcel();
               parcel.writeString(packageName);
               int version = ProtocolVersion.CURRENT;
               parcel.writeInt(1);
               chunkBundle.writeToParcel(parcel, 0);
               parcel.writeInt(1);
               extras.writeToParcel(parcel, 0);
               parcel.writeStrongBinder(sessionCallback);
               transactor.transact(parcel, 11);
            } catch (RemoteException e) {
               SessionClient.logger.logWarning("getChunkFileDescriptor(%s, %s, %d, session=%d)", moduleName, sliceId, chunkNumber, sessionId);
               callback.setException(new RuntimeException(e));
            }
            return;
      }
   }
}
