/*
 * Extends a class loader's native library search with the parent directories of given library
 * files, and also acts as a callback object whose get() result is chosen by kind.
 * appendNativeLibraryPaths collects the distinct parent directories and merges the new ones into
 * the nativeLibraryDirectories list of the object obtained from the loader. It then builds path
 * elements for just those new directories and stores them under nativeLibraryPathElements. Both
 * writes lock o_2.class, so they run one at a time with any other code holding that lock. h
 * combines the version lookups b and c into a selection record.
 */
package classloader.patch;

import android.content.Context;

import d0.d_2;
import d0.e_2;

import g0.a0_2;

import i0.ga_2;

import app.collect.bb_2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.usage.g_2;

import app.oblanex.t1_2;

import u0.h_2;
import u0.j_2;
import u0.k_2;
import u0.v_2;

import x0.o_2;

public final class NativeLibraryPathPatcher implements g.b_2, d0.b_2, d_2, v_2, h_2, od.b_2 {
    /**
     * Only read by get(), where 1 picks one result and every other value picks the other.
     */
    public final int kind;

    public NativeLibraryPathPatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Uses ga_2(9) as the path-element maker; callers that need another maker call
     * appendNativeLibraryPaths directly.
     */
    public static void appendLibraryDirectories(ClassLoader loader, HashSet libraryFiles) {
        appendNativeLibraryPaths(loader, libraryFiles, new ga_2(9));
    }

    /**
     * Adds the parent directories of the given library files to the class loader's native library
     * directories and path elements.
     */
    public static void appendNativeLibraryPaths(ClassLoader loader, HashSet libraryFiles, j_2 pathElementsMaker) {
        // With nothing to add, the loader is left untouched and no lock is taken.
        if (libraryFiles.isEmpty()) {
            return;
        }
        // A set, so files that share a directory yield one entry: {/a/x.so, /a/y.so, /b/z.so}
        // gives {/a, /b}.
        HashSet libraryDirs = new HashSet<>();
        Iterator iterator = libraryFiles.iterator();
        while (iterator.hasNext()) {
            libraryDirs.add(((File) iterator.next()).getParentFile());
        }
        Object dexPathList = a0_2.b(loader);
        g_2 directoriesField = new g_2(dexPathList, r1.a.l(dexPathList, "nativeLibraryDirectories"), List.class);
        synchronized (o_2.class) {
            ArrayList nativeDirs = new ArrayList<>((Collection) directoriesField.i());
            // After this, libraryDirs holds only directories not yet listed: with existing [/a],
            // the example leaves {/b} and nativeDirs becomes [/a, /b], so repeated calls add no
            // duplicates.
            libraryDirs.removeAll(nativeDirs);
            nativeDirs.addAll(libraryDirs);
            directoriesField.j(nativeDirs);
        }
        ArrayList suppressedExceptions = new ArrayList<>();
        // Path elements are built only for the newly added directories, and the maker is still
        // called with an empty list when all of them were already present.
        Object[] pathElements = pathElementsMaker.d(dexPathList, new ArrayList<>(libraryDirs), suppressedExceptions);
        // Any collected exception aborts before nativeLibraryPathElements is written, though
        // nativeLibraryDirectories has already been extended; each entry is cast to IOException
        // and attached as suppressed.
        if (!suppressedExceptions.isEmpty()) {
            u.b_2 error = new u.b_2("Error in makePathElements", 3);
            int size = suppressedExceptions.size();
            for (int i = 0; i < size; i++) {
                IOException exception = (IOException) suppressedExceptions.get(i);
                error.addSuppressed(exception);
            }
            throw error;
        }
        synchronized (o_2.class) {
            // The new elements are handed to k_2 for the nativeLibraryPathElements field as a
            // fixed-size list view of the array.
            new k_2(dexPathList, r1.a.l(dexPathList, "nativeLibraryPathElements"), Object.class).l(Arrays.asList(pathElements));
        }
    }

    @Override
    public final Object a() {
        // A single-thread executor runs submitted tasks one at a time in submission order, on
        // threads made by t1_2.e.
        ExecutorService service = Executors.newSingleThreadExecutor(t1_2.e);
        bb_2.C(service);
        return service;
    }

    @Override
    public final void accept(Object o) {
        b0.a.o((Throwable) o);
    }

    @Override
    public final int b(Context context, String s) {
        return e_2.a(context, s);
    }

    @Override
    public final int c(Context context, String s, boolean z) {
        return e_2.d(context, s, z);
    }

    @Override
    public final boolean f(Object o, File dexFile, File optimizedDirectory) {
        Class type = o.getClass();
        // optimizedPathFor is looked up on the runtime class of o and invoked with a null
        // receiver, so it must be static.
        Method method = r1.a.m(type, "optimizedPathFor", File.class, File.class);
        Object result;
        try {
            result = String.class.cast(method.invoke(null, dexFile, optimizedDirectory));
        } catch (Exception e) {
            // Any failure, including one thrown inside optimizedPathFor, is rethrown as u.b_2 with
            // a message naming the method and the type, keeping the cause.
            throw new u.b_2(4, String.format("Failed to invoke static method %s on type %s", "optimizedPathFor", type), e);
        }
        String path = (String) result;
        // True only if a file or directory already exists at the computed path.
        return new File(path).exists();
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 1:
                return new l.b_2(1);
            default:
                return ke.a.a;
        }
    }

    /**
     * Reads the local and remote versions and records which of them is selected.
     */
    @Override
    public final d0.c_2 h(Context context, String s, d0.b_2 versions) {
        d0.c_2 selection = new d0.c_2();
        // The local version is stored in a first because it decides how c is queried: with false
        // when it is nonzero, with true when it is zero.
        int localVersion = selection.a = versions.b(context, s);
        int effectiveLocalVersion = 0;
        int remoteVersion;
        if (localVersion != 0) {
            remoteVersion = versions.c(context, s, false);
        } else {
            remoteVersion = versions.c(context, s, true);
        }
        selection.b = remoteVersion;
        int storedLocalVersion = selection.a;
        // Both versions being zero returns at once with c = 0.
        if (storedLocalVersion == 0) {
            if (remoteVersion == 0) {
                selection.c = 0;
                return selection;
            }
        } else {
            effectiveLocalVersion = storedLocalVersion;
        }
        // Local 3 and remote 5 give c = 1; local 5 with remote 5, or local 7 with remote 5, give
        // -1; local 0 with remote 2 compares 0 with 2 and gives 1.
        if (effectiveLocalVersion >= remoteVersion) {
            selection.c = -1;
        } else {
            selection.c = 1;
        }
        return selection;
    }
}
