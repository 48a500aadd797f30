/*
 * Static helpers with no shared state. Some map a 1-based ordinal to a numeric code or to a name.
 * Others build Protobuf field annotations through AtProtobuf, make single-entry maps keyed by a
 * class, or throw ClassCastException when given a value. Code lookups test the values in order and
 * throw NullPointerException for an unmapped ordinal. Name lookups instead return the four-letter
 * string "null".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import android.graphics.Bitmap;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import java.util.stream.IntStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;

public abstract class p2_2 {

    // ── Ordinal arrays ───────────────────────────────────────────────────────
    public static int[] splitInstallErrors() {
        // Gives [1, 2, ..., 16], exactly the ordinals splitInstallErrorCode accepts.
        return IntStream.rangeClosed(1, 16).toArray();
    }

    public static int[] _values$1() {
        // rangeClosed(1, 2) yields [1, 2], which is then copied into a new two-element array that
        // the caller owns.
        int[] values = IntStream.rangeClosed(1, 2).toArray();
        int[] copy = new int[2];
        System.arraycopy(values, 0, copy, 0, 2);
        return copy;
    }

    // ── Lookup table: 1-based ordinal → numeric code ─────────────────────────
    public static int splitInstallErrorCode(int i) {
        // Checks run in order and the first match returns. For example, 7 gives -100, 11 gives 0
        // and 16 gives -11, while 0 or 17 reaches throw null.
        if (i == 1) {
            return -7;
        }
        if (i == 2) {
            return -1;
        }
        if (i == 3) {
            return -5;
        }
        if (i == 4) {
            return -15;
        }
        if (i == 5) {
            return -8;
        }
        if (i == 6) {
            return -10;
        }
        if (i == 7) {
            return -100;
        }
        if (i == 8) {
            return -3;
        }
        if (i == 9) {
            return -2;
        }
        if (i == 10) {
            return -6;
        }
        if (i == 11) {
            return 0;
        }
        if (i == 12) {
            return -14;
        }
        if (i == 13) {
            return -4;
        }
        if (i == 14) {
            return -13;
        }
        if (i == 15) {
            return -12;
        }
        if (i != 16) {
            // Throwing null raises NullPointerException, so an out-of-range ordinal fails instead
            // of yielding a code.
            throw null;
        }
        return -11;
    }

    // ── Lookup table: 1-based ordinal → numeric code ─────────────────────────
    public static int recognitionStatusReplyCode(int i) {
        // 1 gives 0, 2 gives -2 and 3 gives -1. Any other value throws NullPointerException.
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return -2;
        }
        if (i != 3) {
            throw null;
        }
        return -1;
    }

    // ── Lookup table: 1-based ordinal → numeric code ─────────────────────────
    public static int c(int i) {
        // 1 gives 101, 2 gives 102 and 3 gives 108. Other inputs throw NullPointerException.
        if (i == 1) {
            return 101;
        }
        if (i == 2) {
            return 102;
        }
        if (i != 3) {
            throw null;
        }
        return 108;
    }

    // ── Copies the map, then wraps the tag and value ─────────────────────────
    public static Protobuf d(HashMap map, int i, Protobuf.IntEncoding value) {
        // The built annotation carries only tag i and the given encoding. A null map throws
        // NullPointerException in the HashMap copy constructor before anything is built.
        Collections.unmodifiableMap(new HashMap<>(map));
        return new AtProtobuf().tag(i).intEncoding(value).build();
    }

    /**
     * Same behavior as d: tag i and encoding value, and a null map fails in the copy.
     */
    public static Protobuf e(HashMap map, int i, Protobuf.IntEncoding value) {
        Collections.unmodifiableMap(new HashMap<>(map));
        return new AtProtobuf().tag(i).intEncoding(value).build();
    }

    /**
     * Same behavior as d and e.
     */
    public static Protobuf f(HashMap map, int i, Protobuf.IntEncoding value) {
        Collections.unmodifiableMap(new HashMap<>(map));
        return new AtProtobuf().tag(i).intEncoding(value).build();
    }

    /**
     * Capacity only presizes the builder. For example, g(16, "id=", 7) gives "id=7".
     */
    public static String g(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String appendBitmapAndString(StringBuilder builder, Bitmap bitmap, String suffix) {
        // Appending an object uses String.valueOf, so the bitmap's toString is written. A null
        // bitmap appends "null". The caller's builder keeps both appends.
        builder.append(bitmap);
        builder.append(suffix);
        return builder.toString();
    }

    // ── Builds a single-entry map keyed by the class ─────────────────────────
    public static HashMap i(Class type, Protobuf value) {
        // HashMap allows a null key and a null value, so neither argument is checked.
        HashMap map = new HashMap<>();
        map.put(type, value);
        return map;
    }

    public static HashMap j(Class type, Protobuf value) {
        HashMap map = new HashMap<>();
        map.put(type, value);
        return map;
    }

    public static HashMap k(Class type, Protobuf value) {
        HashMap map = new HashMap<>();
        map.put(type, value);
        return map;
    }

    /**
     * Read-only snapshot. Later changes to the argument do not show through, and a null argument
     * throws NullPointerException.
     */
    public static Map l(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    public static SplitInstallException m(int i) {
        // Passes i through unchanged, for example -100 from splitInstallErrorCode(7).
        return new SplitInstallException(i);
    }

    // ── Throws ClassCastException for any non-null value ─────────────────────
    public static void n(Object value) {
        // Null passes silently; any other value, of any type, throws.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Same check as n.
     */
    public static void checkNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void p(HashMap map) {
        // Throws NullPointerException for a null map and otherwise has no effect on the argument.
        Collections.unmodifiableMap(new HashMap<>(map));
    }

    public static void q(Object value) {
        // Same check as n and checkNull.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    // ── Reads the flag and passes it with the message to b0.a.f ──────────────
    public static boolean r(Flags.BooleanFlagField flags, int i, String message) {
        Boolean flag = flags.get(i);
        // If flags.get(i) yields null, Intrinsics fails with message naming the expression.
        // Otherwise the Boolean is unboxed on return.
        Intrinsics.checkNotNullExpressionValue(flag, message);
        return flag;
    }

    public static void s(Object value) {
        // Throws for every argument, null included.
        throw new ClassCastException();
    }

    // ── Names of the 1-based constants ───────────────────────────────────────
    public static String recognitionStatusName(int i) {
        // Ordinals 1 to 3 have names. Anything else returns the string "null", not a null
        // reference.
        if (i == 1) {
            return "SUCCESS";
        }
        if (i == 2) {
            return "FAILED_UNKNOWN";
        }
        if (i == 3) {
            return "FAILED_UNAVAILABLE";
        }
        return "null";
    }

    /**
     * Gives the same results as recognitionStatusName for every input.
     */
    public static String u(int i) {
        if (i == 1) {
            return "SUCCESS";
        }
        if (i == 2) {
            return "FAILED_UNKNOWN";
        }
        if (i == 3) {
            return "FAILED_UNAVAILABLE";
        }
        return "null";
    }

    public static String v(int i) {
        // Only 1 to 3 are mapped; other inputs give "null".
        if (i == 1) {
            return "INVARIANT";
        }
        if (i == 2) {
            return "";
        }
        if (i == 3) {
            return "OUT";
        }
        return "null";
    }

    public static String w(int i) {
        // Covers ordinals 1 to 13. For example, 3 gives "TRIANGLE" and 13 gives "UNKNOWN", while
        // 14 gives "null".
        if (i == 1) {
            return "LINE";
        }
        if (i == 2) {
            return "OPEN_POLYLINE";
        }
        if (i == 3) {
            return "TRIANGLE";
        }
        if (i == 4) {
            return "CONVEX_QUADRILATERAL";
        }
        if (i == 5) {
            return "CONVEX_PENTAGON";
        }
        if (i == 6) {
            return "HEXAGON";
        }
        if (i == 7) {
            return "HEPTAGONAL";
        }
        if (i == 8) {
            return "OCTAGONAL";
        }
        if (i == 9) {
            return "NONAGON";
        }
        if (i == 10) {
            return "STAR";
        }
        if (i == 11) {
            return "CIRCULAR";
        }
        if (i == 12) {
            return "ELLIPSE";
        }
        if (i == 13) {
            return "UNKNOWN";
        }
        return "null";
    }

    public static String recognizerErrorName(int i) {
        // Covers ordinals 1 to 14. For example, 7 gives "IO_EXCEPTION" and 14 gives
        // "POINT_INVALID".
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "";
        }
        if (i == 3) {
            return "METHOD_UNSUPPORTED";
        }
        if (i == 4) {
            return "TOKEN_INIT_FAILED";
        }
        if (i == 5) {
            return "TASK_IS_CANCELED";
        }
        if (i == 6) {
            return "TASK_IS_CONSUMED";
        }
        if (i == 7) {
            return "IO_EXCEPTION";
        }
        if (i == 8) {
            return "JSON_FORMAT_INVALID";
        }
        if (i == 9) {
            return "TOKEN_EXPIRED";
        }
        if (i == 10) {
            return "HTTP_ERROR";
        }
        if (i == 11) {
            return "AK_SK_OR_NETWORK_INVALID";
        }
        if (i == 12) {
            return "ILLEGAL_URL";
        }
        if (i == 13) {
            return "EAIP_TOKEN_ERROR";
        }
        if (i == 14) {
            return "POINT_INVALID";
        }
        return "null";
    }

    public static String installStatusName(int i) {
        // Covers ordinals 1 to 5. For example, 3 gives "INSTALLED", and 0 or 6 gives "null".
        if (i == 1) {
            return "PENDING";
        }
        if (i == 2) {
            return "INSTALLING";
        }
        if (i == 3) {
            return "INSTALLED";
        }
        if (i == 4) {
            return "FAILED";
        }
        if (i == 5) {
            return "UNKNOWN";
        }
        return "null";
    }
}
