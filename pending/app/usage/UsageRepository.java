/*
 * Gathers unrelated jobs into one class whose behaviour depends on which constructor filled its
 * three untyped slots. Each method casts the slots to the types it expects, so calling a method on
 * an instance built by a constructor with a different layout fails with ClassCastException or
 * NullPointerException. The Room constructor serves getAll and insertAll on the appusage table.
 * The split-archive constructor serves onNativeLibrary, and the container constructor serves
 * createEagerInstances. The generic three-object constructor feeds the provider, cursor-mapping,
 * storing, transport-factory and reflection helpers. The factory the transport runtime hands back
 * is itself an instance of this class, read through getTransport.
 */
package app.usage;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;
import com.motorola.aiservices.database.talvilio.AppDatabase;

import oblanex.PackController;
import oblanex.PackStore;
import oblanex.PackTracker;

import components.Lazy;

import container.Container;

import destination.Destination;

import di.Factory;

import encoding.Encoding;
import encoding.Transformer;

import errors.InvalidStateException;

import inject.LazyProvider;

import instance.InstanceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jobs.WorkScheduler;

import log.Logging;

import logging.FactoryProvider;
import logging.TransportConfig;

import persistence.Function;
import persistence.PersistedEvent;
import persistence.SchemaManager;
import persistence.SqliteEventStore;

import provider.Provider;

import range.IntRange;

import runtime.Intrinsics;

import scheduling.DefaultScheduler;

import splitcompat.NativeLibraryCallback;
import splitcompat.NativeLibraryEntry;
import splitcompat.SplitFile;

import app.storage.EventWriter;

import support.Creator;

import sync.CriticalSection;

import tasks.TaskRunner;

import transport.DefaultTransportContext;
import transport.EncodedPayload;
import transport.Event;
import transport.EventBuilder;
import transport.Transport;
import transport.TransportContext;
import transport.TransportInternal;
import transport.TransportRuntime;

public class UsageRepository implements Factory, Function, CriticalSection, Provider, NativeLibraryCallback, Creator {
  // Each constructor decides what the three slots hold; each method reads them accordingly.
  public final Object third;
  public Object first;
  public final Object second;

  /**
   * Calls TransportRuntime.initialize with the context before getInstance, then builds lazy
   * providers over the factory's index 0 and index 1.
   */
  public UsageRepository(Context context, TransportConfig config) {
    third = config;
    Destination destination = Destination.INSTANCE;
    TransportRuntime.initialize(context);
    UsageRepository factory = TransportRuntime.getInstance().newFactory(destination);
    // The index-0 provider is created only when the destination lists json among its encodings;
    // otherwise first stays null and readers must allow for that.
    if (Destination.SUPPORTED_ENCODINGS.contains(new Encoding("json"))) {
      first = new Lazy(new FactoryProvider(factory, 0));
    }
    second = new Lazy(new FactoryProvider(factory, 1));
  }

  /**
   * Room layout: first is the database, second the insertion adapter used by insertAll, third a
   * prepared statement that no method here reads.
   */
  public UsageRepository(AppDatabase database) {
    this.first = database;
    second = new AppUsageInsertionAdapter(database);
    third = new AppUsageStatement(database);
  }

  /**
   * Only the range is null-checked; the methods array and the method are stored unchecked.
   */
  public UsageRepository(IntRange argumentRange, Method[] methods, Method method) {
    Intrinsics.checkNotNullParameter(argumentRange, "argumentRange");
    first = argumentRange;
    this.second = methods;
    third = method;
  }

  public UsageRepository(Object obj, Object obj2, Object obj3) {
    this.first = obj;
    this.second = obj2;
    this.third = obj3;
  }

  /**
   * Split layout for onNativeLibrary: the set collects every library file reported, the split file
   * is used for logging, and the zip is the extraction source.
   */
  public UsageRepository(HashSet set, SplitFile splitFile, ZipFile zipFile) {
    this.first = set;
    this.second = splitFile;
    this.third = zipFile;
  }

  /**
   * Container layout: third queues instance factories for createEagerInstances, and second starts
   * as an empty concurrent map.
   */
  public UsageRepository(Container _koin) {
    Intrinsics.checkNotNullParameter(_koin, "_koin");
    first = _koin;
    second = new ConcurrentHashMap<>();
    third = new HashSet<>();
  }

  /**
   * Resolves the three providers in slot order (store, tracker, task runner) on every call and
   * wraps them in a new PackController.
   */
  @Override
  public final Object provide() {
    Object store = ((Provider) first).provide();
    Object tracker = ((Provider) second).provide();
    TaskRunner taskRunner = (TaskRunner) ((Provider) third).provide();
    return new PackController((PackStore) store, (PackTracker) tracker, taskRunner);
  }

  /**
   * Maps event rows to PersistedEvents appended to the list in second, all tagged with the context
   * in third, and returns null. Columns are read by position: 0 id, 1 transport name, 2 event
   * millis, 3 uptime, 4 encoding name, 5 inline payload, 6 optional code, 7 inline flag.
   */
  @Override
  public final Object apply(Object obj) {
    SqliteEventStore eventStore = (SqliteEventStore) this.first;
    List list = (List) second;
    TransportContext transportContext = (TransportContext) third;
    Cursor cursor = (Cursor) obj;
    Encoding defaultEncoding = SqliteEventStore.DEFAULT_ENCODING;
    while (cursor.moveToNext()) {
      long id = cursor.getLong(0);
      // A nonzero flag means the payload sits in column 5; zero means it is split into chunks in
      // event_payloads keyed by the row id.
      boolean inline = cursor.getInt(7) != 0;
      EventBuilder builder = new EventBuilder();
      builder.metadata = new HashMap();
      String string = cursor.getString(1);
      // A missing transport name aborts the whole pass; rows already mapped stay in the list.
      if (string == null) {
        throw new NullPointerException("Null transportName");
      }
      builder.transportName = string;
      builder.eventMillis = cursor.getLong(2);
      builder.uptimeMillis = cursor.getLong(3);
      Encoding encoding;
      if (inline) {
        String string2 = cursor.getString(4);
        if (string2 != null) {
          encoding = new Encoding(string2);
        } else {
          encoding = SqliteEventStore.DEFAULT_ENCODING;
        }
        byte[] blob = cursor.getBlob(5);
        // In both branches a null encoding name falls back to DEFAULT_ENCODING.
        builder.setPayload(new EncodedPayload(encoding, blob));
      } else {
        String string3 = cursor.getString(4);
        if (string3 != null) {
          encoding = new Encoding(string3);
        } else {
          encoding = SqliteEventStore.DEFAULT_ENCODING;
        }
        String valueOf = String.valueOf(id);
        // Ordering by sequence_num makes the concatenation below rebuild the chunks in stored
        // order.
        Cursor query = eventStore.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{valueOf}, null, null, "sequence_num");
        byte[] bArr;
        try {
          Encoding payloadEncoding = SqliteEventStore.DEFAULT_ENCODING;
          ArrayList arrayList = new ArrayList();
          int totalLength = 0;
          // Payloads are stored in chunks; concatenate them in sequence order.
          while (query.moveToNext()) {
            byte[] blob2 = query.getBlob(0);
            arrayList.add(blob2);
            totalLength += blob2.length;
          }
          // Example: chunks of 3 and 5 bytes give an 8-byte array, with the second chunk copied at
          // offset 3; no chunks gives an empty payload.
          bArr = new byte[totalLength];
          int offset = 0;
          for (int index = 0; index < arrayList.size(); index++) {
            byte[] chunk = (byte[]) arrayList.get(index);
            System.arraycopy(chunk, 0, bArr, offset, chunk.length);
            offset += chunk.length;
          }
        } finally {
          // The chunk cursor is closed even when reading or copying throws.
          query.close();
        }
        builder.setPayload(new EncodedPayload(encoding, bArr));
      }
      // The code is set only when column 6 holds a value; otherwise the builder's default is kept.
      if (!cursor.isNull(6)) {
        builder.code = cursor.getInt(6);
      }
      Event event = builder.build();
      list.add(new PersistedEvent(id, transportContext, event));
    }
    return null;
  }

  /**
   * Creates every queued factory against one EventWriter bound to the root scope, then clears the
   * queue so a later call does not create them again; if a create throws, the queue is left
   * uncleared.
   */
  public final void createEagerInstances() {
    HashSet hashSet = (HashSet) this.third;
    if (!hashSet.isEmpty()) {
      Container scope = (Container) first;
      if (scope.logger.isAt(1)) {
        scope.logger.debug("Creating eager instances ...");
      }
      EventWriter qualifier = new EventWriter(scope, scope.scopeRegistry.rootScope, null);
      Iterator it = hashSet.iterator();
      while (it.hasNext()) {
        ((InstanceFactory) it.next()).create(qualifier);
      }
    }
    hashSet.clear();
  }

  // Records the library file and, if it does not exist yet, extracts it from the split archive.
  @Override
  public final void onNativeLibrary(NativeLibraryEntry entry, File file, boolean exists) throws IOException {
    ((Set) first).add(file);
    // When the file already exists it is only recorded, not extracted.
    if (exists) {
      return;
    }
    SplitFile splitFile = (SplitFile) second;
    ZipEntry zipEntry = entry.zipEntry;
    Log.i("SplitCompat", String.format("NativeLibraryExtractor: split '%s' has native library '%s' that does not exist; extracting from '%s!%s' to '%s'", splitFile.splitName, entry.name, splitFile.file.getAbsolutePath(), zipEntry.getName(), file.getAbsolutePath()));
    ZipFile zipFile = (ZipFile) third;
    byte[] bArr = new byte[4096];
    // Any leftover file is removed before the new copy is written.
    if (file.exists()) {
      file.delete();
    }
    InputStream inputStream = zipFile.getInputStream(zipEntry);
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        // Write permission is dropped for the owner and then for everyone after the stream is
        // opened, so the open stream can still finish the copy.
        file.setWritable(false, true);
        file.setWritable(false, false);
        while (true) {
          int read = inputStream.read(bArr);
          // Copies in 4096-byte blocks until read reports end of stream (-1) or returns 0.
          if (read <= 0) {
            break;
          }
          fileOutputStream.write(bArr, 0, read);
        }
      } catch (Throwable th) {
        // On a copy failure the output is closed, any close error is ignored, and the original
        // failure is rethrown.
        try {
          fileOutputStream.close();
        } catch (Throwable th2) {
        }
        throw th;
      }
      fileOutputStream.close();
    } catch (Throwable th3) {
      // The input stream is closed on failure here and on success after the copy.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Throwable th4) {
        }
      }
      throw th3;
    }
    inputStream.close();
  }

  /**
   * Reads every appusage row into AppUsageEntity objects; columns are looked up by name, so the
   * table's column order does not matter, and a null package stays null.
   */
  public final ArrayList getAll() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appusage", 0);
    RoomDatabase database = (RoomDatabase) first;
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
      int packageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package");
      int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
      int periodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "period");
      int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "month");
      int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      ArrayList arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        arrayList.add(new AppUsageEntity(cursor.getLong(timeStampIndex), cursor.isNull(packageIndex) ? null : cursor.getString(packageIndex), cursor.getInt(dayIndex), cursor.getInt(periodIndex), cursor.getInt(yearIndex), cursor.getInt(monthIndex), cursor.getInt(dateIndex)));
      }
      return arrayList;
    } finally {
      cursor.close();
      // The cursor and the pooled query are released even when mapping throws.
      query.release();
    }
  }

  /**
   * Only encodings present in the factory's set are accepted; the transport shares the context and
   * internal transport stored in second and third.
   */
  public final Transport getTransport(Encoding encoding, Transformer transformer) {
    if (((Set) first).contains(encoding)) {
      return new Transport((TransportContext) second, encoding, transformer, (TransportInternal) third);
    }
    // The message lists the supported set so the caller can see which encoding to request.
    throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, (Set) first));
  }

  /**
   * Stores the event inside an event-store transaction through EventWriter, then schedules upload
   * work for the same context.
   */
  @Override
  public final Object execute() {
    DefaultScheduler scheduler = (DefaultScheduler) first;
    TransportContext transportContext = (TransportContext) second;
    Event event = (Event) third;
    SqliteEventStore eventStore = (SqliteEventStore) scheduler.eventStore;
    DefaultTransportContext context = (DefaultTransportContext) transportContext;
    Log.d(Logging.tag("SQLiteEventStore"), String.format("Storing event with priority=%s, name=%s for destination %s", context.priority, event.transportName, context.backendName));
    // The null-context check runs only when the transaction result is at least 1.
    if ((Long) eventStore.inTransaction(new EventWriter(eventStore, transportContext, event)) >= 1L && transportContext == null) {
      throw new NullPointerException("Null transportContext");
    }
    ((WorkScheduler) scheduler.workScheduler).schedule(transportContext, 1, false);
    return null;
  }

  public final void insertAll(AppUsageEntity... appUsageEntityArr) {
    RoomDatabase database = (RoomDatabase) first;
    database.assertNotSuspendingTransaction();
    // All entities are inserted in one transaction, so a failing insert leaves none of them
    // stored.
    database.beginTransaction();
    try {
      ((EntityInsertionAdapter) second).insert(appUsageEntityArr);
      database.setTransactionSuccessful();
    } finally {
      // endTransaction in finally either commits, if setTransactionSuccessful was reached, or
      // rolls back.
      database.endTransaction();
    }
  }

  @Override
  public final Object create() {
    p2_2.o(first);
    throw null;
  }

  /**
   * Resolves the context, action string and integer id from the lazy providers; note that
   * SchemaManager takes the id before the action.
   */
  @Override
  public final Object get() {
    Context opApp = (Context) ((LazyProvider) first).get();
    String opAppAction = (String) ((LazyProvider) second).get();
    int opAppId = ((Integer) ((LazyProvider) third).get()).intValue();
    return new SchemaManager(opApp, opAppId, opAppAction);
  }

  public final StackTraceElement invokeStackTraceElement(Throwable th, int index) {
    try {
      // Invokes the method in second on the receiver in first, passing the throwable and the
      // index.
      return (StackTraceElement) ((Method) second).invoke(first, th, index);
    } catch (InvocationTargetException invocationTargetException) {
      // Unchecked causes are rethrown unchanged; checked causes are wrapped in RuntimeException.
      if (invocationTargetException.getCause() instanceof RuntimeException) {
        throw ((RuntimeException) invocationTargetException.getCause());
      } else if (invocationTargetException.getCause() instanceof Error) {
        throw ((Error) invocationTargetException.getCause());
      } else {
        throw new RuntimeException(invocationTargetException.getCause());
      }
    } catch (IllegalAccessException illegalAccessException) {
      // IllegalAccessException surfaces as AssertionError.
      throw new AssertionError(illegalAccessException);
    }
  }

  public final Object getFieldValue() {
    try {
      // Reads the field in second from the object in first and casts it with the Class in third; a
      // failed cast is also caught below.
      return ((Class) third).cast(((Field) second).get(first));
    } catch (Exception exception) {
      // Every failure, including access and cast errors, becomes InvalidStateException with code 4
      // and the original as cause.
      throw new InvalidStateException(4, String.format("Failed to get value of field %s of type %s on object of type %s", ((Field) second).getName(), first.getClass().getName(), ((Class) third).getName()), exception);
    }
  }

  public final void setFieldValue(Object obj) {
    try {
      ((Field) second).set(first, obj);
    } catch (Exception e) {
      // third serves only to name the type in this message; set itself does no cast.
      throw new InvalidStateException(4, String.format("Failed to set value of field %s of type %s on object of type %s", ((Field) second).getName(), first.getClass().getName(), ((Class) third).getName()), e);
    }
  }
}
