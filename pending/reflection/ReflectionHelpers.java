/*
 * Static helpers that keep no state. findField and findMethod search a class and its superclasses
 * and open access to the first match; the invoke methods build on findMethod and wrap failures in
 * u.b_2. findEndOfCentralDirectory finds a ZIP end-of-central-directory record at a file's tail.
 */
package reflection;

import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import oe.j_2;
import oe.k_2;
import oe.n_2;

import app.collections.d_2;

public abstract class ReflectionHelpers {
    public static final int arityOf(if_.e_2 elementType) {
        b0.a.g(elementType, "$this$arity");
        return elementType.a().size();
    }

    public static final d_2 wrapArray(Object[] objArr) {
        b0.a.g(objArr, "array");
        return new d_2(objArr);
    }

    /**
     * Mode 1 gives k_2, 2 gives j_2 and 3 gives n_2. Mode 0 hits throw null, which throws
     * NullPointerException, and any other value throws u.b_2.
     */
    public static final oe.e_2 createByMode(int mode, ze.a action) {
        ag.b_2.w(mode, "mode");
        if (mode == 0) {
            throw null;
        }
        int i = mode - 1;
        if (i == 0) {
            return new k_2(action);
        }
        if (i == 1) {
            return new j_2(action);
        }
        if (i != 2) {
            throw new u.b_2(10);
        }
        return new n_2(action);
    }

    public static final k_2 createLazy(ze.a action) {
        b0.a.g(action, "initializer");
        return new k_2(action);
    }

    /**
     * "a" and "b" give "a:b"; a null part becomes the text null.
     */
    public static String joinWithColon(String str, String str2) {
        return str + ":" + str2;
    }

    public static String joinWithColons(String str, String str2, String str3) {
        return str + ":" + str2 + ":" + str3;
    }

    /**
     * Finds a one-parameter method taking cls2 and casts its return to cls; the cast sits inside
     * the try, so a wrong return type is wrapped like an invocation failure.
     */
    public static Object invokeMethod(Object obj, String str, Class cls, Class cls2, Serializable serializable) {
        Method findMethod = findMethod(obj.getClass(), str, new Class[]{cls2});
        try {
            return cls.cast(findMethod.invoke(obj, new Object[]{serializable}));
        } catch (Exception e) {
            Class<?> cls3 = obj.getClass();
            throw new u.b_2(4, String.format("Failed to invoke method %s on an object of type %s", str, cls3), e);
        }
    }

    public static Object invokeMethodWithFile(Object obj, String str, Class cls, ArrayList arrayList, File file, Class cls2, ArrayList arrayList2) {
        Method findMethod = findMethod(obj.getClass(), str, new Class[]{cls, File.class, cls2});
        try {
            return Object[].class.cast(findMethod.invoke(obj, new Object[]{arrayList, file, arrayList2}));
        } catch (Exception e) {
            Class<?> cls3 = obj.getClass();
            throw new u.b_2(4, String.format("Failed to invoke method %s on an object of type %s", str, cls3), e);
        }
    }

    /**
     * Returns a little-endian slice from the record to the file's end, paired with the record's
     * file offset. It returns null when the file is under 22 bytes or no record fits a comment of
     * up to i bytes.
     */
    public static Pair findEndOfCentralDirectory(RandomAccessFile randomAccessFile, int i) throws IOException {
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // 22 is the record size without comment. For a 100-byte file and i of 65535, the buffer is
        // min(65535, 78) + 22 = 100 bytes, starting at file offset 0.
        ByteBuffer allocate = ByteBuffer.allocate((int) Math.min(i, -22 + length) + 22);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        long capacity = length - ((long) allocate.capacity());
        randomAccessFile.seek(capacity);
        randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
        checkLittleEndian(allocate);
        int capacity2 = allocate.capacity() - 22;
        int i2 = -1;
        if (capacity2 < 0) {
            capacity2 = -1;
        } else {
            int min = Math.min(capacity2, 65535);
            int i3 = 0;
            while (true) {
                if (i3 > min) {
                    capacity2 = -1;
                    break;
                }
                // Trying comment length i3 moves the candidate back one byte per step, and a match
                // must end exactly at the file's end. A 5-byte comment in that example puts the
                // record at 78 - 5 = 73.
                int i4 = capacity2 - i3;
                // 101010256 is the end-of-central-directory signature; the comment length sits at offset 20
                if (allocate.getInt(i4) == 101010256 && allocate.getShort(i4 + 20) == ((short) i3)) {
                    capacity2 = i4;
                    break;
                }
                i3++;
            }
        }
        if (capacity2 != -1) {
            i2 = capacity2;
        }
        if (i2 == -1) {
            return null;
        }
        allocate.position(i2);
        ByteBuffer slice = allocate.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        // Buffer index plus buffer start gives the file offset, 73 + 0 = 73 in the example.
        return Pair.create(slice, Long.valueOf(((long) i2) + capacity));
    }

    /**
     * Invokes a static isDexOptNeeded(String) with a null receiver and casts the result to
     * Boolean.
     */
    public static Object invokeIsDexOptNeeded(Class<?> cls, String str) {
        Method findMethod = findMethod(cls, "isDexOptNeeded", String.class);
        try {
            return Boolean.class.cast(findMethod.invoke(null, new Object[]{str}));
        } catch (Exception e) {
            throw new u.b_2(4, String.format("Failed to invoke static method %s on type %s", new Object[]{"isDexOptNeeded", cls}), e);
        }
    }

    public static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * The lowest class declaring the name wins, so a subclass field hides a same-named superclass
     * field.
     */
    public static Field findField(Object obj, String str) {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new u.b_2(String.format("Failed to find a field named %s on an object of instance %s", new Object[]{str, obj.getClass().getName()}), 4);
    }

    /**
     * Parameter types must match exactly at each level; no match anywhere throws u.b_2.
     */
    public static Method findMethod(Class<?> cls, String str, Class<?>... clsArr) {
        Class<?> cls2 = cls;
        while (cls2 != null) {
            try {
                Method declaredMethod = cls2.getDeclaredMethod(str, clsArr);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                cls2 = cls2.getSuperclass();
            }
        }
        throw new u.b_2(String.format("Could not find a method named %s with parameters %s in type %s", new Object[]{str, Arrays.asList(clsArr), cls}), 4);
    }
}
