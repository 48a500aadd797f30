/*
 * One adapter class implements several callback interfaces. Each instance holds an untyped
 * delegate and an int kind, and each interface method casts the delegate to the one type it needs,
 * so the object must be built with a delegate that matches the method later called. The kind 10
 * constructor wraps a face-module l4_2 handler, which triggerDetection uses to log detection
 * events at most once per type every 30 seconds. The mediapipe c methods mostly forward to a
 * delegate c, while zzi redacts metadata values. A static helper adds an asset path through
 * reflection.
 */
package app.splitinstall;

import callbacks.ModelLoadAction;

import loading.ModelLoadTask;

import util.DispatchRunnable;
import util.HttpRequest;
import util.ReflectionHelper;

import support.FileAttributeProvider;
import support.FileAttributeProviders;
import support.LogEventBuilder;

import recognition.BlockConverter;
import recognition.TextBlock;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.Log;

import core.Component;

import com.google.android.gms.internal.clearcut.P0_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.N2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.O2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.P2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.Q2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.R2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.S2_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.b3_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.d3_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.e3_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.i4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.j4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.l4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.t4_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.y5_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.k1_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.m1_2;

import tasks.ModelLoadContinuation;
import tasks.SuccessCallback;
import tasks.Task2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.attribute.FileAttribute;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import model.EventPayload;

import org.xmlpull.v1.XmlPullParserException;

import errors.ErrorCodes;

import execution.ActionMapping;
import execution.Initializer;
import execution.TaskExecutor;

import vision.TextElement;

import xml.ElementHandler;
import xml.ErrorCodeParser;

/**
 * Multi-purpose adapter; which interface it serves and what the delegate holds depends on kind.
 */
public final class SplitInstallHelper
        implements ModelLoadAction, FileAttributeProvider, com.google.android.gms.internal.mlkit_vision_mediapipe.c,
        SuccessCallback, ElementHandler, BlockConverter {

    /**
     * The real class of this value must match the method being called; the methods cast it without
     * checking kind, so a mismatch raises ClassCastException.
     */
    public Object delegate;
    /**
     * Tag set by the constructors; apart from the int constructor, only toString reads it, where
     * 13 means the delegate is a Field.
     */
    public int kind;

    /**
     * Default form: kind 3 with Boolean.TRUE as the delegate.
     */
    public SplitInstallHelper() {
        this(Boolean.TRUE, 3);
    }

    /**
     * For kind 7 the delegate starts as an empty ConcurrentHashMap; for every other kind,
     * including 4, it stays null.
     */
    public SplitInstallHelper(int i) {
        this.kind = i;
        int currentKind = this.kind;
        if (currentKind != 4) {
            if (currentKind != 7) {
                this.delegate = null;
            } else {
                this.delegate = new ConcurrentHashMap();
            }
        }
    }

    public SplitInstallHelper(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Builds the kind 10 form, whose l4_2 delegate is what triggerDetection casts to.
     */
    public SplitInstallHelper(Context mContext) {
        this.kind = 10;
        // Both required properties (bits 1 and 2) are always set here.
        byte presentFlags = (byte) (((byte) 1) | 2);
        if (presentFlags == 3) {
            // Configuration named "optional-module-face", passed into the j4_2 that the handler
            // below receives.
            i4_2 mConfig = new i4_2("optional-module-face", true, 1);
            l4_2 mOptionalModuleHandler =
                    new l4_2(mContext, new ActionMapping(mContext), new j4_2(mContext, mConfig));
            this.delegate = mOptionalModuleHandler;
        } else {
            StringBuilder strb = new StringBuilder();
            if ((presentFlags & 1) == 0) {
                strb.append(" enableFirelog");
            }
            if ((presentFlags & 2) == 0) {
                strb.append(" firelogEventType");
            }
            throw new IllegalStateException("Missing required properties:".concat(strb.toString()));
        }
    }

    public SplitInstallHelper(Component component) {
        this.kind = 8;
        this.delegate = component;
    }

    /**
     * Note the argument order (delegate, kind), the reverse of the (kind, delegate) constructor.
     */
    public SplitInstallHelper(Object object, int i) {
        this.kind = i;
        this.delegate = object;
    }

    /**
     * Kind 0 maps each binding's type to its provider; if two bindings share a type, the one
     * iterated later overwrites the earlier.
     */
    public SplitInstallHelper(Set<ClassBinding> bindings) {
        this.kind = 0;
        this.delegate = new HashMap();
        for (ClassBinding binding : bindings) {
            ((Map) this.delegate).put(binding.type, binding.binding);
        }
    }

    /**
     * Casts input to TextBlock and copies its text, bounds and items into a TextElement with an
     * empty string and the delegate as its Matrix, so the delegate must be a Matrix or null.
     */
    @Override
    public final Object convert(Object input) {
        return new TextElement(((TextBlock) input).text, ((TextBlock) input).bounds, ((TextBlock) input).items, "",
                (Matrix) this.delegate);
    }

    /**
     * Returns the delegate cast to FileAttribute.
     */
    @Override
    public final FileAttribute getFileAttribute() {
        FileAttributeProvider defaultProvider = FileAttributeProviders.defaultProvider;
        return (FileAttribute) this.delegate;
    }

    /**
     * Passes input to y5_2.z and then throws null, which Java turns into a NullPointerException,
     * so this method never returns normally.
     */
    @Override
    public final void fail(Object input) {
        y5_2.z(input);
        throw null;
    }

    /**
     * Reads the current split-install-error element through the delegate ErrorCodeParser, maps its
     * errorCode name to an Integer via ErrorCodes.byName, and stores that code under the module
     * name in the config map.
     */
    @Override
    public final void parseInstallError() throws IOException, XmlPullParserException {
        String errorCodeName = null;
        ErrorCodeParser handler = (ErrorCodeParser) this.delegate;
        int i = 0;
        String moduleName = null;
        // Each pass either reads attribute i or, once i reaches the attribute count, validates and
        // returns; an element with no attributes goes straight to the missing-attribute error.
        while (true) {
            if (i < handler.parser.getAttributeCount()) {
                // If an attribute name repeats, the last value read wins.
                if ("module".equals(handler.parser.getAttributeName(i))) {
                    moduleName = handler.parser.getAttributeValue(i);
                }
                if ("errorCode".equals(handler.parser.getAttributeName(i))) {
                    errorCodeName = handler.parser.getAttributeValue(i);
                }
                i++;
            } else {
                // Both attributes are required; an element carrying only module="x" fails here.
                if (moduleName == null || errorCodeName == null) {
                    throw new XmlPullParserException(
                            "'split-install-error' element does not contain 'module'/'errorCode' attributes.",
                            handler.parser,
                            null);
                }
                // A name absent from ErrorCodes.byName raises IllegalArgumentException instead of
                // storing a null code.
                Integer errorCode = (Integer) ErrorCodes.byName.get(errorCodeName);
                if (errorCode == null) {
                    throw new IllegalArgumentException(errorCodeName.concat(" is unknown error."));
                }
                Map errorCodeByModule = (Map) handler.config.splitInstallErrorCodeByModule;
                if (errorCodeByModule != null) {
                    // A module seen again overwrites its earlier code in the map.
                    errorCodeByModule.put(moduleName, errorCode);
                    // Skip to the end tag of this element.
                    do {} while (handler.parser.next() != 3);
                    // The parser is left on the first END_TAG event (value 3) reached after the
                    // start tag.
                    return;
                } else {
                    throw new IllegalStateException(
                            "Property \"splitInstallErrorCodeByModule\" has not been set");
                }
            }
        }
    }

    /**
     * Ignores the Void result and reports cancellation to the delegate ModelLoadContinuation; a
     * non-null result that is not a Void fails the cast.
     */
    @Override
    public final void onSuccess(Object result) {
        Void ignored = (Void) result;
        ((ModelLoadContinuation) this.delegate).onCanceled();
    }

    /**
     * Needs the kind 10 delegate. It builds a face-detection log event from detectorOptions and
     * hands it to TaskExecutor, but only when this eventType has not been logged in the last 30
     * seconds.
     */
    public final void triggerDetection(
            t4_2 detectorOptions, e3_2 eventType, d3_2 detail) {
        LogEventBuilder eventBuilder;
        HashMap lastLoggedTimes;
        int createFlag = 0;
        // createFlag is 1 only for the create event and goes into the P0_2 event as its second
        // argument.
        if (eventType == e3_2.OPTIONAL_MODULE_FACE_DETECTION_CREATE) {
            createFlag = 1;
        }
        l4_2 handler = (l4_2) this.delegate;
        long now = SystemClock.elapsedRealtime();
        lastLoggedTimes = handler.i;
        // Timestamps live in the handler's own map, so every SplitInstallHelper wrapping the same
        // handler shares one rate limit.
        Object lastLogged = lastLoggedTimes.get(eventType);
        // Log each event type at most once every 30 seconds.
        if (lastLogged == null
                || now - ((Long) lastLoggedTimes.get(eventType)).longValue()
                > TimeUnit.SECONDS.toMillis(30)) {
            // The time is recorded before dispatch. For example, with a last log at 10,000 ms, a
            // call at 40,001 ms gives 30,001 > 30,000, so it logs and stores 40,001; a call at
            // exactly 40,000 ms is skipped.
            lastLoggedTimes.put(eventType, Long.valueOf(now));
            eventBuilder = new LogEventBuilder();
            eventBuilder.type = b3_2.TYPE_THICK;
            EventPayload payload = new EventPayload(28, 0);
            HttpRequest httpreq = new HttpRequest(5);
            // For each option, the value 2 selects the full or accurate setting and any other
            // value selects the off or fast one: d sets classification, c landmarks, e contours
            // and b performance.
            if (detectorOptions.d == 2) {
                httpreq.classificationMode = O2_2.ALL_CLASSIFICATIONS;
            } else {
                httpreq.classificationMode = O2_2.NO_CLASSIFICATIONS;
            }
            if (detectorOptions.c == 2) {
                httpreq.landmarkMode = Q2_2.ALL_LANDMARKS;
            } else {
                httpreq.landmarkMode = Q2_2.NO_LANDMARKS;
            }
            if (detectorOptions.e == 2) {
                httpreq.contourMode = P2_2.ALL_CONTOURS;
            } else {
                httpreq.contourMode = P2_2.NO_CONTOURS;
            }
            if (detectorOptions.b == 2) {
                httpreq.performanceMode = R2_2.ACCURATE;
            } else {
                httpreq.performanceMode = R2_2.FAST;
            }
            // Options g and f are copied through without mapping.
            httpreq.extraOption = detectorOptions.g;
            httpreq.auxOption = detectorOptions.f;
            S2_2 faceOptions = new S2_2(httpreq);
            payload.options = faceOptions;
            payload.data = detail;
            N2_2 optionsWrapper = new N2_2(payload);
            eventBuilder.options = optionsWrapper;
            P0_2 logEvent = new P0_2(eventBuilder, createFlag, 0);
            Task2 resultTask = handler.e;
            String taskStr = null;
            // Uses the task's string result if it has succeeded; otherwise the string is resolved
            // from handler.g through ModelLoadTask.instance.
            if (resultTask.succeeded()) {
                taskStr = (String) handler.e.result();
            } else {
                taskStr = ModelLoadTask.instance.resolve(handler.g);
            }
            Object marker = Initializer.marker;
            // The runnable carries the handler, the built event, its type and the resolved string,
            // with 7 as its final argument.
            TaskExecutor.INSTANCE.execute(new DispatchRunnable(handler, logEvent, eventType, taskStr, 7));
        }
    }

    /**
     * Returns null rather than forwarding to the delegate.
     */
    @Override
    public final Object[] zzh() {
        return null;
    }

    /**
     * This and the other plain c getters forward to the delegate, which must itself implement c.
     */
    @Override
    public final Level zzd() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.c) this.delegate).zzd();
    }

    @Override
    public final m1_2 zzk() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.c) this.delegate).zzk();
    }

    @Override
    public final long zze() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.c) this.delegate).zze();
    }

    /**
     * When the delegate reports metadata, returns its value b behind a "(REDACTED) " prefix
     * instead of the delegate's own zzi; for example, b = 42 gives "(REDACTED) 42", and an empty
     * value gives just the prefix.
     */
    @Override
    public final Object zzi() {
        com.google.android.gms.internal.mlkit_vision_mediapipe.m_2 metadata =
                ((com.google.android.gms.internal.mlkit_vision_mediapipe.c) this.delegate).zzg();
        if (metadata != null) {
            // Hide the actual value behind a redaction marker.
            String valueOf = String.valueOf(metadata.b);
            String str = "(REDACTED) ";
            return valueOf.length() == 0 ? new String(str) : "(REDACTED) ".concat(valueOf);
        } else {
            return ((com.google.android.gms.internal.mlkit_vision_mediapipe.c) this.delegate).zzi();
        }
    }

    @Override
    public final k1_2 zzf() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.c) this.delegate)
                .zzf();
    }

    /**
     * Reports no metadata of its own; zzi asks the delegate's zzg instead.
     */
    @Override
    public final com.google.android.gms.internal.mlkit_vision_mediapipe.m_2 zzg() {
        return null;
    }

    @Override
    public final boolean zzj() {
        return ((com.google.android.gms.internal.mlkit_vision_mediapipe.c) this.delegate).zzj();
    }

    /**
     * Calls the AssetManager's addAssetPath reflectively with the file's path, logs the returned
     * int under the tag "SplitCompat" and returns it.
     */
    public static final int addAssetPath(AssetManager assetManager, File file) {
        int result =
                (Integer) ReflectionHelper.invoke(assetManager, "addAssetPath", Integer.class, String.class, file.getPath());
        StringBuilder builder = new StringBuilder();
        builder.append("addAssetPath completed with ");
        builder.append(result);
        Log.d("SplitCompat", builder.toString());
        return result;
    }

    /**
     * Only kind 13, whose delegate is a Field, prints the delegate; every other kind uses the
     * inherited toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 13:
                return ((Field) this.delegate).toString();
            default:
                return super.toString();
        }
    }
}
