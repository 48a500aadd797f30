/*
 * Implements many callback interfaces in one class, and the kind field, fixed at construction,
 * picks the behavior of select, get, apply and toString. The pipeline methods ignore their
 * arguments. The setup calls return the handle 1 and stop returns true. The frame calls return the
 * byte array from cg_2.k().a(), and the remaining lifecycle calls do nothing. ensureInstance
 * lazily creates one shared kind-0 instance.
 */
package app.pose;

import android.content.Context;
import android.graphics.Bitmap;

import app.defaults.Defaults;
import app.functions.Mapper;
import app.lifecycle.InstanceFactory;
import app.modules.ModulePolicy;
import app.modules.ModuleSelection;
import app.modules.ModuleVersions;
import app.records.Entry;
import app.runtime.FileValidator;
import app.runtime.Provider;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.cg_2;

import java.io.File;
import java.nio.ByteBuffer;

public final class Adapter implements Mapper, ModulePolicy, com.google.android.libraries.vision.visionkit.pipeline.alt.a, Provider, FileValidator, InstanceFactory {

    /**
     * ensureInstance assigns this under the class lock, and only while it is still null, so
     * repeated calls keep the first instance.
     */
    public static Adapter instance;
    // Selects which variant apply, get, select and toString use.
    public final int kind;

    public Adapter(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores its argument and always builds a kind-6 instance.
     */
    public Adapter(Object ignored) {
        this(6);
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new Adapter(0);
        }
    }

    /**
     * The pipeline, timestamp, frame and size arguments are never read, so every frame yields the
     * same call result regardless of its content.
     */
    @Override
    public byte[] process(long pipeline, long timestamp, long frameHandle, byte[] frame, int width, int height, int rotation, int format) {
        return cg_2.k().a();
    }

    @Override
    public long initializeFrameManager() {
        return 1;
    }

    @Override
    public byte[] processYuvFrame(long pipeline, long timestamp, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, int yStride, int uvStride, int uvPixelStride, int rotation) {
        return cg_2.k().a();
    }

    @Override
    public long initialize(byte[] config, long frameManager, long releaseCallback, long resultsCallback, long options) {
        return 1;
    }

    @Override
    public void waitUntilIdle(long pipeline) {
    }

    @Override
    public void close(long pipeline, long frameManager, long releaseCallback, long resultsCallback) {
    }

    @Override
    public void start(long pipeline) {
    }

    @Override
    public byte[] processBitmap(long pipeline, long timestamp, Bitmap bitmap, int width, int height, int rotation, int format) {
        return cg_2.k().a();
    }

    @Override
    public long initializeResultsCallback() {
        return 1;
    }

    @Override
    public boolean stop(long pipeline) {
        return true;
    }

    @Override
    public long initializeFrameBufferReleaseCallback(long frameManager) {
        return 1;
    }

    /**
     * Each call returns a new Entry rather than a shared one.
     */
    @Override
    public Object create() {
        return new Entry();
    }

    @Override
    public void release() {
    }

    /**
     * Kind 3 prefers a local version outright, while every other kind compares the local and
     * remote versions.
     */
    @Override
    public ModuleSelection select(Context context, String moduleId, ModuleVersions versions) {
        switch (this.kind) {
            // With a nonzero local version the remote one is never queried and selection is -1.
            // With neither version, selection keeps whatever default ModuleSelection gives it.
            case 3: {
                ModuleSelection result = new ModuleSelection();
                int localVersion = versions.localVersion(context, moduleId);
                result.localVersion = localVersion;
                if (localVersion != 0) {
                    result.selection = -1;
                    return result;
                }
                int remoteVersion = versions.remoteVersion(context, moduleId, true);
                result.remoteVersion = remoteVersion;
                if (remoteVersion != 0) {
                    result.selection = 1;
                    return result;
                }
                return result;
            }
            default: {
                ModuleSelection result = new ModuleSelection();
                int localVersion = versions.localVersion(context, moduleId);
                result.localVersion = localVersion;
                int threshold = 0;
                int remoteVersion;
                // The flag passed to remoteVersion is true only when no local version was found.
                if (localVersion != 0) {
                    remoteVersion = versions.remoteVersion(context, moduleId, false);
                } else {
                    remoteVersion = versions.remoteVersion(context, moduleId, true);
                }
                result.remoteVersion = remoteVersion;
                int storedLocal = result.localVersion;
                // threshold is set to the local version only inside this test, so when both
                // versions are 0 it still holds 0 at the final assignment. For example, local 5
                // with remote 7 gives 1, local 5 with remote 3 gives -1, and local 0 with remote 2
                // gives 1.
                if (storedLocal != 0 || remoteVersion != 0) {
                    if (remoteVersion >= (threshold = storedLocal)) {
                        result.selection = 1;
                    } else {
                        result.selection = -1;
                    }
                    return result;
                }
                result.selection = threshold;
                return result;
            }
        }
    }

    /**
     * Accepts every input without looking at the data or either file.
     */
    @Override
    public boolean isValid(Object data, File file, File file2) {
        return true;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 1:
                return "com.google.android.datatransport.events";
            default:
                return Defaults.VALUE;
        }
    }

    /**
     * Kind 27 returns its argument unchanged. Any other kind uses it as a system property key: a
     * non-String argument throws ClassCastException, and an unset property gives null.
     */
    @Override
    public Object apply(Object value) {
        String str;
        switch (this.kind) {
            case 27:
                return value;
            default:
                str = (String) value;
                return System.getProperty(str);
        }
    }

    /**
     * Labels kind 27 IdentityFunction to match its pass-through apply; other kinds keep the Object
     * default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 27:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }
}
