/*
 * Each constructor fills three untyped slots in its own order, and each interface method casts the
 * slots back to the types it expects, so a method only works on an instance built for it. A
 * mismatch fails with ClassCastException at the casts. build() checks three values and assembles
 * an i.c_2. apply() writes one event across SQLite tables. b() runs a zip scan and merges its
 * result set into a stored set. get() builds an f.e_2 from three providers.
 */
package app.storage;

import injection.c_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.availability.DeviceConfigProvider;
import app.belvovo.HardwareRouter;
import app.belvovo.ModelRouter;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

import e.k_2;

import i0.ga_2;

import j.e_2;
import j.g_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import app.collect2.o_2;

import p.d_2;

import w0.h_2;

/**
 * Holds three values whose meaning depends on the callback this instance serves.
 */
public final class EventWriter implements g.b_2, e_2, w0.e_2, o_2 {
    /**
     * apply reads these slots as database helper, transport context and event record; b reads them
     * as result set, extractor and scanner; get reads them as three ne.a providers.
     */
    public Object first;
    public Object second;
    public Object third;

    public EventWriter() {
    }

    /**
     * Only the first two arguments go through b0.a.g; parametersHolder is stored as given.
     */
    public EventWriter(ph.a koinInstance, c_2 instanceResolver, xh.a parametersHolder) {
        b0.a.g(koinInstance, "koin");
        b0.a.g(instanceResolver, "scope");
        this.first = koinInstance;
        this.second = instanceResolver;
        this.third = parametersHolder;
    }

    /**
     * str goes into third, not first, so the slot order differs from the parameter order.
     */
    public EventWriter(String str, d_2 elementDefault, ga_2 valueFactory) {
        this.third = str;
        this.first = elementDefault;
        this.second = valueFactory;
    }

    /**
     * This layout is the one b() expects: first is the result set, second the extractor, third the
     * scanner.
     */
    public EventWriter(Object zipScanner, HashSet hashSet, w0.b_2 zipSource) {
        this.third = zipScanner;
        this.first = hashSet;
        this.second = zipSource;
    }

    public EventWriter(DeviceConfigProvider deviceConfigProvider, ModelRouter modelRouter, HardwareRouter hardwareRouter) {
        b0.a.g(deviceConfigProvider, "getModelPreferredHardwareComponent");
        b0.a.g(modelRouter, "modelMapper");
        b0.a.g(hardwareRouter, "hardwareMapper");
        this.first = deviceConfigProvider;
        this.second = modelRouter;
        this.third = hardwareRouter;
    }

    /**
     * Stores the arguments in order; apply, for example, expects (g_2, k_2, e.b_2) and get expects
     * three ne.a providers.
     */
    public EventWriter(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Gathers the name of every missing value before failing, so all absent ones are reported at
     * once. For example, with delta and maxAllowedDelay both null, str becomes " delta
     * maxAllowedDelay" and the message reads "Missing required properties: delta maxAllowedDelay".
     */
    public final i.c_2 build() {
        String str = "";
        if (((Long) this.first) == null) {
            str = "".concat(" delta");
        }
        if (((Long) this.second) == null) {
            str = str.concat(" maxAllowedDelay");
        }
        if (((Set) this.third) == null) {
            str = ag.b_2.m(str, " flags");
        }
        if (str.isEmpty()) {
            return new i.c_2((Long) this.first, (Long) this.second, (Set) this.third);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    // Stores an event with its payload chunks and metadata; returns -1 when the database is full
    @Override
    public final Object apply(Object obj) {
        g_2 databaseHelper = (g_2) this.first;
        k_2 contextBase = (k_2) this.second;
        e.b_2 eventRecord = (e.b_2) this.third;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        b.b_2 storeConstant = g_2.i;
        // Size is page count times page size; for example, 1000 pages of 4096 bytes gives
        // 4,096,000 bytes. Once that reaches databaseHelper.h.a, nothing is inserted.
        if (databaseHelper.a().compileStatement("PRAGMA page_count").simpleQueryForLong() * databaseHelper.a().compileStatement("PRAGMA page_size").simpleQueryForLong() >= databaseHelper.h.a) {
            return -1L;
        }
        // An id returned by g_2.b is reused; only when it returns null is a new transport_contexts
        // row inserted and its row id used.
        Long contextId = g_2.b(sQLiteDatabase, contextBase);
        if (contextId == null) {
            ContentValues contentValues = new ContentValues();
            e.e_2 transportContext = (e.e_2) contextBase;
            contentValues.put("backend_name", transportContext.a);
            contentValues.put("priority", Integer.valueOf(m.a.a(transportContext.c)));
            contentValues.put("next_request_ms", (Integer) 0);
            // extras is stored as default Base64 text only when present; otherwise the column is
            // left unset.
            if (transportContext.b != null) {
                contentValues.put("extras", Base64.encodeToString(transportContext.b, 0));
            }
            contextId = Long.valueOf(sQLiteDatabase.insert("transport_contexts", null, contentValues));
        }
        long longValue = contextId.longValue();
        byte[] payload = eventRecord.c.b;
        int length = payload.length;
        int maxBlobSize = databaseHelper.h.e;
        boolean inline = true;
        // Only payloads longer than h.e go out of line; a payload exactly at the limit stays
        // inline.
        if (length > maxBlobSize) {
            inline = false;
        }
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("context_id", Long.valueOf(longValue));
        contentValues2.put("transport_name", eventRecord.a);
        contentValues2.put("timestamp_ms", Long.valueOf(eventRecord.d));
        contentValues2.put("uptime_ms", Long.valueOf(eventRecord.e));
        contentValues2.put("payload_encoding", eventRecord.c.a.a);
        contentValues2.put("code", eventRecord.b);
        contentValues2.put("num_attempts", (Integer) 0);
        contentValues2.put("inline", Boolean.valueOf(inline));
        // Out-of-line events keep an empty payload column, and their bytes go to event_payloads.
        contentValues2.put("payload", inline ? payload : new byte[0]);
        long insert = sQLiteDatabase.insert("events", null, contentValues2);
        if (!inline) {
            // Splits the payload into ceil(length / maxBlobSize) chunks numbered from 1. For
            // example, 2500 bytes with a limit of 1000 gives three chunks of 1000, 1000 and 500
            // bytes, the last one cut short by Math.min.
            int ceil = (int) Math.ceil(((double) payload.length) / maxBlobSize);
            for (int sequence = 1; sequence <= ceil; sequence++) {
                byte[] copyOfRange = Arrays.copyOfRange(payload, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, payload.length));
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("event_id", Long.valueOf(insert));
                contentValues3.put("sequence_num", Integer.valueOf(sequence));
                contentValues3.put("bytes", copyOfRange);
                sQLiteDatabase.insert("event_payloads", null, contentValues3);
            }
        }
        // Each metadata entry becomes its own event_metadata row keyed by the new event's row id.
        for (Iterator iterator = Collections.unmodifiableMap(eventRecord.f).entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ContentValues contentValues4 = new ContentValues();
            contentValues4.put("event_id", Long.valueOf(insert));
            contentValues4.put("name", (String) entry.getKey());
            contentValues4.put("value", (String) entry.getValue());
            sQLiteDatabase.insert("event_metadata", null, contentValues4);
        }
        return Long.valueOf(insert);
    }

    @Override
    public final void b(ZipFile zipFile, HashSet hashSet) throws IOException {
        Set set = (Set) this.first;
        h_2 zipScanner = (h_2) this.third;
        w0.b_2 extractor = (w0.b_2) this.second;
        Pattern pattern = h_2.b;
        HashSet hashSet2 = new HashSet();
        zipScanner.c(extractor, hashSet, new n5.g_2(hashSet2, extractor, zipFile));
        set.addAll(hashSet2);
    }

    @Override
    public final Object g() {
        p2_2.o(this.first);
        throw null;
    }

    @Override
    public final Object get() {
        // All three providers are read on every call, so each call builds a new f.e_2.
        Context context = (Context) ((ne.a) this.first).get();
        return new f.e_2(context, (l.a) ((ne.a) this.second).get(), (l.a) ((ne.a) this.third).get());
    }
}
