/*
 * Maps each message class to one q5_2 schema, held in a process-wide instance in field c. Schemas
 * are built lazily on first lookup and cached in a concurrent map. The lookup first checks that
 * the class has an accepted base type. It then gets message info from the factory in field a, and
 * uses flag bit 2 and the result of a() to choose which runtime helpers to pass to either i5_2 or
 * g5_2.h. Racing first lookups may each build a schema, but every caller ends up with the one
 * stored first.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class p5_2 {
    public static final p5_2 c;
    /**
     * Built schemas keyed by message Class. Being concurrent, it can be read and filled from
     * several threads without outside locking.
     */
    public final ConcurrentHashMap b = new ConcurrentHashMap<>();
    public final y4_2 a;

    static {
        // Created in the static initializer, so the shared instance exists as soon as the class
        // loads and every caller sees the same cache.
        p5_2 registry = new p5_2();
        c = registry;
    }

    public p5_2() {
        // Any throwable from creating the factory, checked ones included, leaves the constructor
        // unchanged through rethrow instead of being wrapped.
        try {
            a = new y4_2();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Returns the cached schema for the message type, building it on first use.
    public final q5_2 a(Class messageType) {
        Charset UTF_8 = k4_2.a;
        // A null class fails here with a NullPointerException naming the parameter.
        // ConcurrentHashMap.get would also reject a null key, but with no message.
        if (messageType == null) {
            throw new NullPointerException("messageType");
        } else {
            ConcurrentHashMap schemaCache = this.b;
            q5_2 schema = (q5_2) schemaCache.get(messageType);
            if (schema == null) {
                y4_2 factory = this.a;
                factory.getClass();
                Class protoType = s5_2.a;
                // A subclass of i4_2 always passes. Any other class must be assignable to s5_2.a,
                // and when s5_2.a is null no class is rejected.
                if (!i4_2.class.isAssignableFrom(messageType)) {
                    Class protoType2 = s5_2.a;
                    if (protoType2 != null && !protoType2.isAssignableFrom(messageType)) {
                        throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                    }
                }

                b5_2 messageInfo = factory.a.a(messageType);
                r5_2 rawMessageInfo = (r5_2) messageInfo;
                // Bit 2 of d picks the i5_2 path. For example, d = 3 gives 3 & 2 = 2 and takes it,
                // while d = 1 gives 0 and falls through to g5_2.h.
                if ((rawMessageInfo.d & 2) == 2) {
                    // Subclasses of i4_2 pair s5_2.d with a4_2.a. Other classes pair s5_2.b with
                    // a4_2.b, which must be non-null.
                    if (i4_2.class.isAssignableFrom(messageType)) {
                        x5_2 newInstanceSchema = s5_2.d;
                        y3_2 schema1 = a4_2.a;
                        d5_2 objectFactory = rawMessageInfo.a;
                        schema = new i5_2(newInstanceSchema, schema1, objectFactory);
                    } else {
                        x5_2 newInstanceSchema = s5_2.b;
                        y3_2 schema1 = a4_2.b;
                        if (schema1 == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }

                        d5_2 objectFactory = rawMessageInfo.a;
                        schema = new i5_2(newInstanceSchema, schema1, objectFactory);
                    }
                } else if (i4_2.class.isAssignableFrom(messageType)) {
                    int fieldComparator = l5_2.a;
                    s4_2 fieldInfoFactory2;
                    x5_2 newInstanceSchema;
                    y3_2 schema1;
                    a5_2 listFieldSchema;
                    // Both branches use the same helpers for i4_2 subclasses. Only a() == 1 also
                    // supplies a4_2.a; any other value passes a null schema1.
                    if (rawMessageInfo.a() == 1) {
                        fieldInfoFactory2 = s4_2.b;
                        newInstanceSchema = s5_2.d;
                        listFieldSchema = c5_2.b;
                        schema1 = a4_2.a;
                    } else {
                        fieldInfoFactory2 = s4_2.b;
                        newInstanceSchema = s5_2.d;
                        listFieldSchema = c5_2.b;
                        schema1 = null;
                    }

                    schema = g5_2.h(messageInfo, fieldInfoFactory2, newInstanceSchema, schema1, listFieldSchema);
                } else {
                    int fieldComparator;
                    y3_2 schema1;
                    s4_2 fieldInfoFactory2;
                    x5_2 newInstanceSchema;
                    a5_2 listFieldSchema;
                    // For other classes, a() == 1 uses s5_2.b and requires a4_2.b. Any other value
                    // switches to s5_2.c and passes a null schema1.
                    if (rawMessageInfo.a() == 1) {
                        fieldComparator = l5_2.a;
                        fieldInfoFactory2 = s4_2.a;
                        newInstanceSchema = s5_2.b;
                        listFieldSchema = c5_2.a;
                        schema1 = a4_2.b;
                        if (schema1 == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                    } else {
                        fieldComparator = l5_2.a;
                        fieldInfoFactory2 = s4_2.a;
                        newInstanceSchema = s5_2.c;
                        listFieldSchema = c5_2.a;
                        schema1 = null;
                    }

                    schema = g5_2.h(messageInfo, fieldInfoFactory2, newInstanceSchema, schema1, listFieldSchema);
                }

                // If another thread stored a schema for this class first, that one is returned and
                // the schema just built here is dropped. This way every caller shares one schema
                // per class.
                q5_2 existing = (q5_2) schemaCache.putIfAbsent(messageType, schema);
                if (existing != null) {
                    schema = existing;
                }
            }

            return schema;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked throwable passes through without a
        // throws clause. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
