/*
 * Defines a Binder contract for a remote context engine service, plus the client and server code
 * that carries each call between processes. A caller gets an implementation from Stub.asInterface.
 * In another process that is a Proxy, which writes the interface token and the arguments into a
 * Parcel, sends them under a fixed transaction code, then reads an exception header and any
 * result. On the serving side, Stub.onTransact checks the token, reads the arguments in the same
 * order, calls the concrete implementation and writes the reply. Both sides use the _Parcel
 * helpers to mark null objects and lists, so every write sequence in Proxy must match the read
 * sequence in the Stub case with the same code.
 */
package com.motorola.mya.lib.engine;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.motorola.mya.lib.engine.context.ActivityObject;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.lib.engine.context.Contexts;
import com.motorola.mya.lib.engine.context.DeviceSetting;
import com.motorola.mya.lib.engine.context.PlacesObject;

import java.util.List;

/**
 * Core Interface to access the Context Engine
 */
public interface IContextEngineRemoteService extends IInterface {
   /**
    * The same text also appears as a literal in attachInterface, queryLocalInterface,
    * enforceInterface, writeInterfaceToken and the descriptor query. Changing this constant alone
    * leaves those literals unchanged, and client and server must agree on the literal or the token
    * check rejects the call.
    */
   public static final String DESCRIPTOR = "com.motorola.mya.lib.engine.IContextEngineRemoteService";

   /**
    * Takes no arguments and returns nothing, so across processes the call carries only the
    * interface token and gets back only the exception header.
    */
   public void addPlace() throws RemoteException;

   /**
    * Results come back through the callback, not a return value. On the wire the list goes first
    * as a string list, then the callback's binder.
    */
   public void checkPermissions(List<String> permissions, IPermissionResultsCallback callback) throws RemoteException;

   /**
    * The boolean travels as an int, 1 or 0, between the learning object and the callback. Proxy
    * and Stub both keep that order.
    */
   public void clearLearningData(MyaLearning learning, boolean flag, IContextEngineCallback callback) throws RemoteException;

   /**
    * The learning object is sent with a leading presence int, so a null argument arrives as null
    * on the server.
    */
   public void disableLearning(MyaLearning learning, IContextEngineCallback callback) throws RemoteException;

   /**
    * The place id crosses as a single int.
    */
   public void editPlace(int placeId) throws RemoteException;

   public void enableLearning(MyaLearning learning) throws RemoteException;

   /**
    * Unlike clearLearningData, the flag is written after the callback here, and the Stub reads it
    * in that same order.
    */
   @Deprecated
   public void enableLearningAsync(MyaLearning learning, IContextEngineCallback callback, boolean flag) throws RemoteException;

   /**
    * The two times are written as longs, startTime first. The Stub reads them as two readLong
    * calls inside one argument list, and Java evaluates those left to right, so the order holds.
    */
   public List<ActivityObject> getActivitiesInfo(long startTime, long endTime) throws RemoteException;

   /**
    * The Proxy rebuilds the list with createTypedArrayList, so a null list written by the server
    * comes back as null, not as an empty list.
    */
   public List<PlacesObject> getAllPlaces() throws RemoteException;

   /**
    * The returned Bundle may be null. The server writes a 0 presence int for null, and the Proxy
    * turns that back into null.
    */
   public Bundle getContextStates(MyaLearning learning) throws RemoteException;

   public Bundle getCurrentPersona(String id) throws RemoteException;

   /**
    * The settings list is sent as a count followed by one presence-prefixed element per entry, and
    * the server rebuilds it with DeviceSetting.CREATOR.
    */
   public Bundle getDeviceSettings(List<DeviceSetting> settings) throws RemoteException;

   public List<PlacesObject> getLearntLocations(String id) throws RemoteException;

   /**
    * Five values go in this order: name, distance as a double, limit as an int, flag as 1 or 0,
    * then the callback binder. Any output is delivered only through the callback.
    */
   public void getPlacesInfo(String name, double distance, int limit, boolean flag, IPlacesInfoCallback callback) throws RemoteException;

   @Deprecated
   public List<String> getPredicates() throws RemoteException;

   /**
    * The server writes the list with per-element presence ints, and the Proxy reads it back with
    * Contexts.CREATOR.
    */
   public List<Contexts> getSupportedContexts() throws RemoteException;

   /**
    * Returned as an int in the reply, where any nonzero value means true.
    */
   public boolean hasLocationPermission() throws RemoteException;

   /**
    * The array goes back as an int array. A null array is written with length -1 and read back as
    * null.
    */
   public int[] hasPermissions(List<String> permissions) throws RemoteException;

   public boolean isLearningEnabled(MyaLearning learning) throws RemoteException;

   public boolean isMayaAutoRevokeWhitelisted() throws RemoteException;

   public void removePlace(int placeId) throws RemoteException;

   /**
    * Each Uri is written with a presence int after the list count, matching what
    * createTypedArrayList with Uri.CREATOR expects on the server.
    */
   @Deprecated
   public void requestGrantPermissions(List<Uri> uris, IContextEngineCallback callback) throws RemoteException;

   public void requestLocationPermission(IContextEngineCallback callback) throws RemoteException;

   public void requestPermissions(List<String> permissions, IPermissionResultsCallback callback) throws RemoteException;

   /**
    * The rule object goes first and the callback binder second. A null callback arrives as null on
    * the server, because asInterface returns null for a null binder.
    */
   public void subscribe(ContextRule rule, IContextEngineCallback callback) throws RemoteException;

   /**
    * clientId and tag are both strings, so only their position tells them apart on the wire.
    * Swapping them in either Proxy or Stub would not fail, it would just mix up the values.
    */
   public void subscribeClient(String clientId, ContextRule rule, String tag, IContextEngineCallback callback) throws RemoteException;

   public void unsubscribe(String ruleId, IContextEngineCallback callback) throws RemoteException;

   /**
    * All three identifiers are strings read back by position, so the write order in Proxy and the
    * read order in Stub must stay identical.
    */
   public void unsubscribeClient(String clientId, String ruleId, String tag, IContextEngineCallback callback) throws RemoteException;

   /**
    * Server-side base class. A concrete service extends it and implements the interface methods,
    * and the inherited onTransact turns each incoming transaction into one of those calls.
    */
   public abstract static class Stub extends Binder implements IContextEngineRemoteService {
      /**
       * Each code must be identical in Proxy and Stub. The numbering does not follow declaration
       * order, so adding a method means choosing an unused code in 1..28's neighbourhood.
       * Renumbering an existing code breaks peers built against the old value.
       */
      static final int TRANSACTION_addPlace = 5;
      static final int TRANSACTION_checkPermissions = 22;
      static final int TRANSACTION_clearLearningData = 13;
      static final int TRANSACTION_disableLearning = 12;
      static final int TRANSACTION_editPlace = 7;
      static final int TRANSACTION_enableLearning = 11;
      static final int TRANSACTION_enableLearningAsync = 18;
      static final int TRANSACTION_getActivitiesInfo = 27;
      static final int TRANSACTION_getAllPlaces = 6;
      static final int TRANSACTION_getContextStates = 26;
      static final int TRANSACTION_getCurrentPersona = 28;
      static final int TRANSACTION_getDeviceSettings = 23;
      static final int TRANSACTION_getLearntLocations = 24;
      static final int TRANSACTION_getPlacesInfo = 25;
      static final int TRANSACTION_getPredicates = 4;
      static final int TRANSACTION_getSupportedContexts = 3;
      static final int TRANSACTION_hasLocationPermission = 10;
      static final int TRANSACTION_hasPermissions = 15;
      static final int TRANSACTION_isLearningEnabled = 14;
      static final int TRANSACTION_isMayaAutoRevokeWhitelisted = 21;
      static final int TRANSACTION_removePlace = 8;
      static final int TRANSACTION_requestGrantPermissions = 17;
      static final int TRANSACTION_requestLocationPermission = 9;
      static final int TRANSACTION_requestPermissions = 16;
      static final int TRANSACTION_subscribe = 1;
      static final int TRANSACTION_subscribeClient = 19;
      static final int TRANSACTION_unsubscribe = 2;
      static final int TRANSACTION_unsubscribeClient = 20;

      /**
       * attachInterface records this object under the descriptor. queryLocalInterface can then
       * hand back this instance to callers in the same process, and asInterface skips the Proxy
       * for them.
       */
      public Stub() {
         this.attachInterface(this, "com.motorola.mya.lib.engine.IContextEngineRemoteService");
      }

      /**
       * Returns null for a null binder. For a binder owned by this process it returns the Stub
       * itself, so calls are direct Java calls with no parceling, and objects are passed by
       * reference. For any other binder it wraps the binder in a new Proxy that marshals each
       * call.
       */
      public static IContextEngineRemoteService asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.motorola.mya.lib.engine.IContextEngineRemoteService");
            // The instanceof test guards against a local object registered under the same
            // descriptor that does not implement this interface. In that case a Proxy is used
            // instead of a failing cast.
            return (IContextEngineRemoteService)(localInterface != null && localInterface instanceof IContextEngineRemoteService? (IContextEngineRemoteService)localInterface:new IContextEngineRemoteService.Stub.Proxy(binder));
         }
      }

      /**
       * A Stub is itself the Binder object, so it returns itself. A Proxy instead returns the
       * remote binder.
       */
      public IBinder asBinder() {
         return this;
      }

      /**
       * Dispatches one incoming transaction. It checks the token, reads arguments in the exact
       * order the matching Proxy method wrote them, and calls the implementation. It writes the
       * no-exception header before any result, because the Proxy calls readException before
       * reading results. It returns true for handled codes and delegates everything else.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // 1 to 16777215 (0xFFFFFF) is the Binder range for application call codes. Every
         // interface method code falls inside it, so each one must carry the token, which
         // enforceInterface consumes and checks. Codes outside that range, such as the descriptor
         // query below, arrive without a token and skip the check.
         if(code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mya.lib.engine.IContextEngineRemoteService");
         }

         // Shared by the boolean decodes in clearLearningData and getPlacesInfo, and by the two
         // early returns. The other cases fall through to the final return true.
         boolean result;
         switch(code) {
         case TRANSACTION_subscribe:
            // readParcelable first reads the presence int. A 0 yields a null rule, otherwise
            // ContextRule.CREATOR reads the object. The callback binder follows and is wrapped by
            // asInterface, which gives a local object or a proxy back to the caller's callback.
            this.subscribe((ContextRule)_Parcel.readParcelable(data, ContextRule.CREATOR), IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_unsubscribe:
            this.unsubscribe(data.readString(), IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_getSupportedContexts:
            List supportedContexts = this.getSupportedContexts();
            reply.writeNoException();
            // The flag value 1 is passed to each element's writeToParcel. The list format is count
            // then presence-prefixed elements, or -1 for null, which is what the Proxy's
            // createTypedArrayList reads.
            _Parcel.writeList(reply, supportedContexts, 1);
            break;
         case TRANSACTION_getPredicates:
            List predicates = this.getPredicates();
            reply.writeNoException();
            // Plain string list, read on the other side with createStringArrayList, where a null
            // list round-trips as null.
            reply.writeStringList(predicates);
            break;
         case TRANSACTION_addPlace:
            this.addPlace();
            reply.writeNoException();
            break;
         case TRANSACTION_getAllPlaces:
            List allPlaces = this.getAllPlaces();
            reply.writeNoException();
            _Parcel.writeList(reply, allPlaces, 1);
            break;
         case TRANSACTION_editPlace:
            this.editPlace(data.readInt());
            reply.writeNoException();
            break;
         case TRANSACTION_removePlace:
            this.removePlace(data.readInt());
            reply.writeNoException();
            break;
         case TRANSACTION_requestLocationPermission:
            this.requestLocationPermission(IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_hasLocationPermission:
            boolean hasLocationPermission = this.hasLocationPermission();
            reply.writeNoException();
            // Booleans are sent as 1 or 0, and the Proxy treats any nonzero int as true.
            reply.writeInt(hasLocationPermission?1:0);
            break;
         case TRANSACTION_enableLearning:
            this.enableLearning((MyaLearning)_Parcel.readParcelable(data, MyaLearning.CREATOR));
            reply.writeNoException();
            break;
         case TRANSACTION_disableLearning:
            this.disableLearning((MyaLearning)_Parcel.readParcelable(data, MyaLearning.CREATOR), IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_clearLearningData:
            // The learning object must be read before the flag int and the callback, because that
            // is the order the Proxy writes them.
            MyaLearning clearLearning = (MyaLearning)_Parcel.readParcelable(data, MyaLearning.CREATOR);
            if(data.readInt() != 0) {
               result = true;
            } else {
               result = false;
            }

            this.clearLearningData(clearLearning, result, IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_isLearningEnabled:
            boolean learningEnabled = this.isLearningEnabled((MyaLearning)_Parcel.readParcelable(data, MyaLearning.CREATOR));
            reply.writeNoException();
            reply.writeInt(learningEnabled?1:0);
            break;
         case TRANSACTION_hasPermissions:
            // createStringArrayList gives null when the client sent a null list. The
            // implementation must therefore accept a null permissions argument.
            int[] permissionResults = this.hasPermissions(data.createStringArrayList());
            reply.writeNoException();
            reply.writeIntArray(permissionResults);
            break;
         case TRANSACTION_requestPermissions:
            this.requestPermissions(data.createStringArrayList(), IPermissionResultsCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_requestGrantPermissions:
            // The Proxy writes this list through _Parcel.writeList, as a count followed by one
            // presence int per Uri, which is the layout createTypedArrayList expects.
            this.requestGrantPermissions(data.createTypedArrayList(Uri.CREATOR), IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_enableLearningAsync:
            // For this code the callback comes before the flag, unlike clearLearningData. The
            // values are read into locals so the parcel is consumed in that order before the call.
            MyaLearning asyncLearning = (MyaLearning)_Parcel.readParcelable(data, MyaLearning.CREATOR);
            IContextEngineCallback asyncCallback = IContextEngineCallback.Stub.asInterface(data.readStrongBinder());
            boolean asyncFlag = false;
            if(data.readInt() != 0) {
               asyncFlag = true;
            }

            this.enableLearningAsync(asyncLearning, asyncCallback, asyncFlag);
            reply.writeNoException();
            break;
         case TRANSACTION_subscribeClient:
            // The four reads sit in one argument list and Java evaluates them left to right. That
            // consumes clientId, rule, tag and callback in the Proxy's write order.
            this.subscribeClient(data.readString(), (ContextRule)_Parcel.readParcelable(data, ContextRule.CREATOR), data.readString(), IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_unsubscribeClient:
            this.unsubscribeClient(data.readString(), data.readString(), data.readString(), IContextEngineCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_isMayaAutoRevokeWhitelisted:
            boolean autoRevokeWhitelisted = this.isMayaAutoRevokeWhitelisted();
            reply.writeNoException();
            reply.writeInt(autoRevokeWhitelisted?1:0);
            break;
         case TRANSACTION_checkPermissions:
            this.checkPermissions(data.createStringArrayList(), IPermissionResultsCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_getDeviceSettings:
            // The request list is rebuilt with DeviceSetting.CREATOR. The returned Bundle is
            // written with a presence int, so a null result reaches the client as null.
            Bundle deviceSettings = this.getDeviceSettings(data.createTypedArrayList(DeviceSetting.CREATOR));
            reply.writeNoException();
            _Parcel.writeParcelable(reply, deviceSettings, 1);
            break;
         case TRANSACTION_getLearntLocations:
            List learntLocations = this.getLearntLocations(data.readString());
            reply.writeNoException();
            _Parcel.writeList(reply, learntLocations, 1);
            break;
         case TRANSACTION_getPlacesInfo:
            // Name, distance, limit and flag are taken into locals one by one to match the Proxy's
            // write order. The callback binder is read last, as the Proxy writes it last.
            String placesName = data.readString();
            double placesDistance = data.readDouble();
            int placesLimit = data.readInt();
            if(data.readInt() != 0) {
               result = true;
            } else {
               result = false;
            }

            this.getPlacesInfo(placesName, placesDistance, placesLimit, result, IPlacesInfoCallback.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            break;
         case TRANSACTION_getContextStates:
            Bundle contextStates = this.getContextStates((MyaLearning)_Parcel.readParcelable(data, MyaLearning.CREATOR));
            reply.writeNoException();
            _Parcel.writeParcelable(reply, contextStates, 1);
            break;
         case TRANSACTION_getActivitiesInfo:
            // Both longs are read inside one argument list in left-to-right order, so the first
            // long becomes startTime and the second endTime.
            List activitiesInfo = this.getActivitiesInfo(data.readLong(), data.readLong());
            reply.writeNoException();
            _Parcel.writeList(reply, activitiesInfo, 1);
            break;
         case TRANSACTION_getCurrentPersona:
            Bundle currentPersona = this.getCurrentPersona(data.readString());
            reply.writeNoException();
            _Parcel.writeParcelable(reply, currentPersona, 1);
            break;
         // Descriptor query sent by the Binder framework. It lies above 16777215, so no token was
         // checked. The reply is just the descriptor string, and the code returns at once without
         // the shared return below.
         case 1598968902:
            reply.writeString("com.motorola.mya.lib.engine.IContextEngineRemoteService");
            result = true;
            return result;
         default:
            // Codes not listed here go to Binder.onTransact, which keeps framework-level
            // transactions working and returns false for unknown codes.
            result = super.onTransact(code, data, reply, flags);
            return result;
         }

         // Reached only after a handled interface call has written its reply.
         return true;
      }

      /**
       * Client side of the contract, used when the service lives in another process. Every method
       * follows the same steps: obtain two Parcels, write the token and the arguments, call
       * transact with flags 0, call readException, read any result, and recycle both Parcels in
       * finally even when the call throws.
       */
      public static class Proxy implements IContextEngineRemoteService {
         /**
          * The binder of the remote Stub, used for every transact. Each Proxy instance wraps
          * exactly one binder.
          */
         private IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         /**
          * Only the interface token is written, since the method has no arguments. The server
          * still replies with the exception header, which readException consumes.
          */
         public void addPlace() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // Flags 0 means a two-way call. transact blocks until the server's onTransact has
               // filled the reply, so readException right after it sees the complete reply.
               this.mRemote.transact(Stub.TRANSACTION_addPlace, data, reply, 0);
               // Rethrows an exception the server wrote into the reply. Otherwise it consumes the
               // success header, so that any result reads in other methods start at the right
               // position.
               reply.readException();
            } finally {
               // Recycling returns the Parcels to the shared pool. The finally block makes sure
               // this also happens when transact or readException throws.
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * Returns the wrapped remote binder, not this Proxy. Code that compares binders or
          * registers death notifications therefore works on the real connection.
          */
         public IBinder asBinder() {
            return this.mRemote;
         }

         public void checkPermissions(List<String> permissions, IPermissionResultsCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               data.writeStringList(permissions);
               // writeStrongInterface sends the callback's binder, or a null binder for a null
               // callback. The Stub rebuilds it with IPermissionResultsCallback.Stub.asInterface.
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_checkPermissions, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void clearLearningData(MyaLearning learning, boolean flag, IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // Flags 0 are passed to the learning object's writeToParcel. A null learning is
               // written as the single int 0.
               _Parcel.writeParcelable(data, learning, 0);
               // The server decodes any nonzero int as true.
               data.writeInt(flag?1:0);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_clearLearningData, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void disableLearning(MyaLearning learning, IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // The learning object is written before the callback, the order in which the
               // disableLearning case reads them.
               _Parcel.writeParcelable(data, learning, 0);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_disableLearning, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void editPlace(int placeId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // The server reads this back with a single readInt.
               data.writeInt(placeId);
               this.mRemote.transact(Stub.TRANSACTION_editPlace, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void enableLearning(MyaLearning learning) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // Written with a presence int, so the server's readParcelable can return null when
               // the caller passed null.
               _Parcel.writeParcelable(data, learning, 0);
               this.mRemote.transact(Stub.TRANSACTION_enableLearning, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void enableLearningAsync(MyaLearning learning, IContextEngineCallback callback, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // Order for this code is learning, callback, flag, which differs from
               // clearLearningData. Changing it on one side only would make the server read the
               // callback's bytes as the flag.
               _Parcel.writeParcelable(data, learning, 0);
               data.writeStrongInterface(callback);
               data.writeInt(flag?1:0);
               this.mRemote.transact(Stub.TRANSACTION_enableLearningAsync, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public List<ActivityObject> getActivitiesInfo(long startTime, long endTime) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // startTime must be written first, because the server binds the first long it reads
               // to the startTime parameter.
               data.writeLong(startTime);
               data.writeLong(endTime);
               this.mRemote.transact(Stub.TRANSACTION_getActivitiesInfo, data, reply, 0);
               reply.readException();
               // Reads the count and then each element with its presence int. A count of -1 gives
               // null, and a 0 presence gives a null element inside the list.
               List<ActivityObject> activities = reply.createTypedArrayList(ActivityObject.CREATOR);
               return activities;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public List<PlacesObject> getAllPlaces() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               this.mRemote.transact(Stub.TRANSACTION_getAllPlaces, data, reply, 0);
               reply.readException();
               // Same typed-list layout the server wrote through _Parcel.writeList, decoded with
               // PlacesObject.CREATOR.
               List<PlacesObject> places = reply.createTypedArrayList(PlacesObject.CREATOR);
               return places;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public Bundle getContextStates(MyaLearning learning) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               _Parcel.writeParcelable(data, learning, 0);
               this.mRemote.transact(Stub.TRANSACTION_getContextStates, data, reply, 0);
               reply.readException();
               // readParcelable returns null when the server wrote the 0 presence int for a null
               // Bundle.
               Bundle states = (Bundle)_Parcel.readParcelable(reply, Bundle.CREATOR);
               return states;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public Bundle getCurrentPersona(String id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               data.writeString(id);
               this.mRemote.transact(Stub.TRANSACTION_getCurrentPersona, data, reply, 0);
               reply.readException();
               // Same nullable decoding as getContextStates: a 0 presence int gives null,
               // otherwise Bundle.CREATOR reads the contents.
               Bundle persona = (Bundle)_Parcel.readParcelable(reply, Bundle.CREATOR);
               return persona;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public Bundle getDeviceSettings(List<DeviceSetting> settings) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // A null settings list is written as -1, and the server's createTypedArrayList
               // turns that back into null.
               _Parcel.writeList(data, settings, 0);
               this.mRemote.transact(Stub.TRANSACTION_getDeviceSettings, data, reply, 0);
               reply.readException();
               Bundle settingsBundle = (Bundle)_Parcel.readParcelable(reply, Bundle.CREATOR);
               return settingsBundle;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Not declared in the interface. It returns the same descriptor literal the Proxy writes
          * as its token.
          */
         public String getInterfaceDescriptor() {
            return "com.motorola.mya.lib.engine.IContextEngineRemoteService";
         }

         public List<PlacesObject> getLearntLocations(String id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               data.writeString(id);
               this.mRemote.transact(Stub.TRANSACTION_getLearntLocations, data, reply, 0);
               reply.readException();
               // Decoded the same way as getAllPlaces, so a null list from the server stays null
               // here.
               List<PlacesObject> locations = reply.createTypedArrayList(PlacesObject.CREATOR);
               return locations;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public void getPlacesInfo(String name, double distance, int limit, boolean flag, IPlacesInfoCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               data.writeString(name);
               // Written as a double after the name, matching the server's readDouble, which
               // follows its readString.
               data.writeDouble(distance);
               data.writeInt(limit);
               // The flag goes after limit and before the callback. The server reads it as an int
               // into its shared result variable.
               data.writeInt(flag?1:0);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_getPlacesInfo, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public List<String> getPredicates() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               this.mRemote.transact(Stub.TRANSACTION_getPredicates, data, reply, 0);
               reply.readException();
               // Matches the server's writeStringList, so a null list round-trips as null and an
               // empty list as empty.
               List<String> predicates = reply.createStringArrayList();
               return predicates;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public List<Contexts> getSupportedContexts() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               this.mRemote.transact(Stub.TRANSACTION_getSupportedContexts, data, reply, 0);
               reply.readException();
               // Each element is rebuilt with Contexts.CREATOR after its presence int.
               List<Contexts> contexts = reply.createTypedArrayList(Contexts.CREATOR);
               return contexts;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public boolean hasLocationPermission() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            // Declared outside the try so it can be returned after finally has recycled the
            // Parcels.
            boolean granted;
            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               this.mRemote.transact(Stub.TRANSACTION_hasLocationPermission, data, reply, 0);
               reply.readException();
               // Any nonzero int counts as true, which matches the server writing 1 for true and 0
               // for false.
               int value = reply.readInt();
               granted = false;
               if(value != 0) {
                  granted = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return granted;
         }

         public int[] hasPermissions(List<String> permissions) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               data.writeStringList(permissions);
               this.mRemote.transact(Stub.TRANSACTION_hasPermissions, data, reply, 0);
               reply.readException();
               // createIntArray reads a length and then the values. A length of -1 gives null, so
               // callers must handle a null array.
               int[] results = reply.createIntArray();
               return results;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public boolean isLearningEnabled(MyaLearning learning) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean enabled;
            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // The learning object is the only argument and is written with a presence int.
               _Parcel.writeParcelable(data, learning, 0);
               this.mRemote.transact(Stub.TRANSACTION_isLearningEnabled, data, reply, 0);
               reply.readException();
               int value = reply.readInt();
               enabled = false;
               if(value != 0) {
                  enabled = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return enabled;
         }

         public boolean isMayaAutoRevokeWhitelisted() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean whitelisted;
            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               this.mRemote.transact(Stub.TRANSACTION_isMayaAutoRevokeWhitelisted, data, reply, 0);
               reply.readException();
               // Decoded like the other boolean results: read one int and treat nonzero as true.
               int value = reply.readInt();
               whitelisted = false;
               if(value != 0) {
                  whitelisted = true;
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return whitelisted;
         }

         public void removePlace(int placeId) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // The server reads this back as its only argument with readInt.
               data.writeInt(placeId);
               this.mRemote.transact(Stub.TRANSACTION_removePlace, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void requestGrantPermissions(List<Uri> uris, IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // Each Uri is written after the list count as a presence int followed by its own
               // writeToParcel output.
               _Parcel.writeList(data, uris, 0);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_requestGrantPermissions, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void requestLocationPermission(IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // A null callback is sent as a null binder and reaches the server as a null
               // callback.
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_requestLocationPermission, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void requestPermissions(List<String> permissions, IPermissionResultsCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // A string list followed by the callback binder, the same layout as
               // checkPermissions but under its own transaction code.
               data.writeStringList(permissions);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_requestPermissions, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void subscribe(ContextRule rule, IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // The rule goes before the callback, in the order the server's subscribe case reads
               // them.
               _Parcel.writeParcelable(data, rule, 0);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_subscribe, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void subscribeClient(String clientId, ContextRule rule, String tag, IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // Written as clientId, rule, tag, callback. The server consumes them in the same
               // left-to-right order inside its argument list.
               data.writeString(clientId);
               _Parcel.writeParcelable(data, rule, 0);
               data.writeString(tag);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_subscribeClient, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void unsubscribe(String ruleId, IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // The rule id goes as a string before the callback binder.
               data.writeString(ruleId);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_unsubscribe, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void unsubscribeClient(String clientId, String ruleId, String tag, IContextEngineCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.motorola.mya.lib.engine.IContextEngineRemoteService");
               // Three strings in a row, clientId, ruleId, tag, are told apart only by position.
               // Their order must match the three readString calls on the server.
               data.writeString(clientId);
               data.writeString(ruleId);
               data.writeString(tag);
               data.writeStrongInterface(callback);
               this.mRemote.transact(Stub.TRANSACTION_unsubscribeClient, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   /**
    * Implementation that does nothing. Void methods return at once, object results are null,
    * boolean results are false and asBinder is null. A callback passed to it is never invoked, so
    * callers waiting on one get no answer.
    */
   public static class Default implements IContextEngineRemoteService {
      public void addPlace() {
      }

      public IBinder asBinder() {
         // No binder backs this object, so code that calls asBinder on it receives null.
         return null;
      }

      public void checkPermissions(List<String> permissions, IPermissionResultsCallback callback) {
      }

      public void clearLearningData(MyaLearning learning, boolean flag, IContextEngineCallback callback) {
      }

      public void disableLearning(MyaLearning learning, IContextEngineCallback callback) {
      }

      public void editPlace(int placeId) {
      }

      public void enableLearning(MyaLearning learning) {
      }

      public void enableLearningAsync(MyaLearning learning, IContextEngineCallback callback, boolean flag) {
      }

      /**
       * Callers of this and the other object-returning methods here must handle null, the same
       * value a remote null result decodes to.
       */
      public List<ActivityObject> getActivitiesInfo(long startTime, long endTime) {
         return null;
      }

      public List<PlacesObject> getAllPlaces() {
         return null;
      }

      public Bundle getContextStates(MyaLearning learning) {
         return null;
      }

      public Bundle getCurrentPersona(String id) {
         return null;
      }

      public Bundle getDeviceSettings(List<DeviceSetting> settings) {
         return null;
      }

      public List<PlacesObject> getLearntLocations(String id) {
         return null;
      }

      public void getPlacesInfo(String name, double distance, int limit, boolean flag, IPlacesInfoCallback callback) {
      }

      public List<String> getPredicates() {
         return null;
      }

      public List<Contexts> getSupportedContexts() {
         return null;
      }

      /**
       * false is also what the Proxy decodes when the server writes 0.
       */
      public boolean hasLocationPermission() {
         return false;
      }

      /**
       * Returns null, the same value createIntArray gives for a null array on the wire.
       */
      public int[] hasPermissions(List<String> permissions) {
         return null;
      }

      public boolean isLearningEnabled(MyaLearning learning) {
         return false;
      }

      public boolean isMayaAutoRevokeWhitelisted() {
         return false;
      }

      public void removePlace(int placeId) {
      }

      public void requestGrantPermissions(List<Uri> uris, IContextEngineCallback callback) {
      }

      public void requestLocationPermission(IContextEngineCallback callback) {
      }

      public void requestPermissions(List<String> permissions, IPermissionResultsCallback callback) {
      }

      public void subscribe(ContextRule rule, IContextEngineCallback callback) {
      }

      public void subscribeClient(String clientId, ContextRule rule, String tag, IContextEngineCallback callback) {
      }

      public void unsubscribe(String ruleId, IContextEngineCallback callback) {
      }

      public void unsubscribeClient(String clientId, String ruleId, String tag, IContextEngineCallback callback) {
      }
   }

   /**
    * Nullable-parcelable wire format shared by Proxy and Stub. An object goes as int 1 followed by
    * its own fields, or int 0 for null. A list goes as its count, or -1 for null, followed by each
    * element in object form.
    */
   public static class _Parcel {
      /**
       * Takes a raw Creator, so the caller casts the result. It returns null when the leading int
       * is 0.
       */
      public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
         return readTypedObject(parcel, creator);
      }

      /**
       * Accepts a raw List, but each element must implement Parcelable. The erased cast done when
       * an element is passed to writeTypedObject fails for any other type.
       */
      public static void writeList(Parcel parcel, List list, int flags) {
         writeTypedList(parcel, list, flags);
      }

      /**
       * Writes 1 followed by the object, or 0 for null. Flags are forwarded to writeToParcel.
       */
      public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
         writeTypedObject(parcel, parcelable, flags);
      }

      private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
         // Any nonzero leading int means an object follows, and the Creator then consumes exactly
         // the bytes that object's writeToParcel produced.
         return 0 != parcel.readInt()?creator.createFromParcel(parcel):null;
      }

      /**
       * For a list holding one place followed by null, the parcel gets 2, then 1 and the place's
       * fields, then 0. An empty list gives just 0, and a null list gives -1.
       */
      private static <T extends Parcelable> void writeTypedList(Parcel parcel, List<T> list, int flags) {
         if(list == null) {
            parcel.writeInt(-1);
         } else {
            int size = list.size();
            parcel.writeInt(size);

            for(int index = 0; index < size; ++index) {
               // Each element carries its own presence int, so null entries are kept in place and
               // come back as null entries in the rebuilt list.
               writeTypedObject(parcel, list.get(index), flags);
            }

         }
      }

      private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags) {
         // The 1 or 0 marker is what readTypedObject and createTypedArrayList check before calling
         // a Creator. Leaving it out would make the reader treat the object's first field as the
         // marker.
         if(parcelable != null) {
            parcel.writeInt(1);
            // The flags given by the caller reach the object unchanged: 0 from the Proxy for
            // arguments, 1 from the Stub for results.
            parcelable.writeToParcel(parcel, flags);
         } else {
            parcel.writeInt(0);
         }
      }
   }
}
