/*
 * Builds, starts and tears down a text-recognition pipeline that is held in a static field and
 * shared by every TextDetector. initialize first releases a cached pipeline whose label differs
 * from the options. If none is cached, it builds a config from the options' label and model
 * directory. It then starts the pipeline and waits for idle, reporting the outcome as a
 * RecognitionStatus of type 0 or 1 instead of throwing. release stops the pipeline if this
 * instance started it, closes its handle and clears the static reference. started is kept per
 * instance, so a pipeline cached by one detector counts as not started in another.
 */
package vision.text;

import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ek;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ig_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.lg_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.lk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.lp;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.tf_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.tj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uh_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.va_2;
import com.google.android.libraries.vision.visionkit.pipeline.alt.PipelineException;

import java.util.Objects;

public final class TextDetector {
    /**
     * Static, so one pipeline for the whole process, identified only by its config label; release
     * sets it back to null.
     */
    public static CachedPipeline pipeline;
    public final RecognizerOptions options;
    public boolean idle = true;
    /**
     * True only after this instance's initialize got through start and waitUntilIdle; it drives
     * both the early return in initialize and the stop in release.
     */
    public boolean started;

    public TextDetector(RecognizerOptions options) {
        this.options = options;
    }

    public final RecognitionStatus initialize() {
        // A cached pipeline built for another config label has to be torn down first
        boolean shouldRelease = false;
        if (pipeline != null && !Objects.equals(pipeline.configLabel, options.configLabel)) {
            shouldRelease = true;
        }
        if (shouldRelease) {
            release();
        }
        // A matching pipeline that this instance already started: success is reported without a
        // second start.
        if (started && pipeline != null) {
            return new RecognitionStatus(0, ek.e);
        }
        if (pipeline == null) {
            started = false;
            String configLabel = options.configLabel;
            // The config is built inside out: a graph model from modelDir and the label goes, with
            // inference options, into an OCR config, which goes, with perception options, into the
            // top-level config.
            lp builder = tf_2.k();
            ig_2 ocrRecognitionJniConfigBuilder = lg_2.j();
            lp binaryGraphModelBuilder = va_2.j();
            // Every write through a builder's f is preceded by this same check of g and call to
            // e(); keep that pairing when adding a setter.
            if (binaryGraphModelBuilder.g) {
                binaryGraphModelBuilder.e();
                binaryGraphModelBuilder.g = false;
            }
            va_2.l((va_2) binaryGraphModelBuilder.f, options.modelDir);
            if (binaryGraphModelBuilder.g) {
                binaryGraphModelBuilder.e();
                binaryGraphModelBuilder.g = false;
            }
            va_2.m((va_2) binaryGraphModelBuilder.f, configLabel);
            if (binaryGraphModelBuilder.g) {
                binaryGraphModelBuilder.e();
                binaryGraphModelBuilder.g = false;
            }
            va_2.n((va_2) binaryGraphModelBuilder.f);
            if (binaryGraphModelBuilder.g) {
                binaryGraphModelBuilder.e();
                binaryGraphModelBuilder.g = false;
            }
            va_2.o((va_2) binaryGraphModelBuilder.f);
            va_2 binaryGraphModel = (va_2) binaryGraphModelBuilder.b();
            if (ocrRecognitionJniConfigBuilder.g) {
                ocrRecognitionJniConfigBuilder.e();
                ocrRecognitionJniConfigBuilder.g = false;
            }
            lg_2.l((lg_2) ocrRecognitionJniConfigBuilder.f, binaryGraphModel);
            lp ocrInferenceOptionsBuilder = tj.j();
            if (ocrInferenceOptionsBuilder.g) {
                ocrInferenceOptionsBuilder.e();
                ocrInferenceOptionsBuilder.g = false;
            }
            tj.l((tj) ocrInferenceOptionsBuilder.f);
            if (ocrRecognitionJniConfigBuilder.g) {
                ocrRecognitionJniConfigBuilder.e();
                ocrRecognitionJniConfigBuilder.g = false;
            }
            lg_2.m((lg_2) ocrRecognitionJniConfigBuilder.f, (tj) ocrInferenceOptionsBuilder.b());
            if (builder.g) {
                builder.e();
                builder.g = false;
            }
            tf_2.n((tf_2) builder.f, (lg_2) ocrRecognitionJniConfigBuilder.b());
            lp perceptionInferenceOptionsBuilder = uh_2.j();
            if (perceptionInferenceOptionsBuilder.g) {
                perceptionInferenceOptionsBuilder.e();
                perceptionInferenceOptionsBuilder.g = false;
            }
            uh_2.l((uh_2) perceptionInferenceOptionsBuilder.f);
            if (builder.g) {
                builder.e();
                builder.g = false;
            }
            tf_2.m((tf_2) builder.f, (uh_2) perceptionInferenceOptionsBuilder.b());
            // The label tag lets the next initialize detect a mismatch and rebuild.
            pipeline = new CachedPipeline((tf_2) builder.b(), options.configLabel);
        }
        try {
            CachedPipeline current = pipeline;
            com.google.android.libraries.vision.visionkit.pipeline.alt.a bridge = current.b;
            long handle = current.c;
            // A 0 handle means closed or never initialized; the PipelineException lands in the
            // outer catch and comes back as a type-1 status, not as a throw.
            if (handle == 0L) {
                throw new PipelineException(9, "Pipeline has been closed or was not initialized");
            }
            try {
                if (false) {
                    throw (PipelineException) null;
                }
                bridge.start(handle);
                // Success needs the pipeline to reach idle after starting, not just to start.
                bridge.waitUntilIdle(current.c);
            } catch (PipelineException e) {
                // Stop the half-started pipeline before reporting the failure
                bridge.stop(current.c);
                throw e;
            }
        } catch (PipelineException e) {
            // started stays false and the pipeline stays cached, so a later initialize retries
            // starting the same pipeline.
            String message = (String) e.getRootCauseMessage().b();
            var remoteException = new RemoteException("Failed to initialize detector. ".concat(message));
            return new RecognitionStatus(1, new lk(remoteException));
        }
        started = true;
        return new RecognitionStatus(0, ek.e);
    }

    public final void release() {
        if (pipeline != null) {
            // If this instance started it, a 0 handle or a failed stop throws
            // IllegalStateException before anything is cleared, leaving the static pipeline and
            // the flags as they were.
            if (started) {
                long handle = pipeline.c;
                if (handle == 0L) {
                    throw new IllegalStateException("Pipeline has been closed or was not initialized");
                }
                if (!pipeline.b.stop(handle)) {
                    throw new IllegalStateException("Pipeline did not stop successfully.");
                }
            }
            CachedPipeline current = pipeline;
            synchronized (current) {
                long handle = current.c;
                if (handle != 0L) {
                    current.b.stop(handle);
                    current.b.close(current.c, current.d, current.e, current.f);
                    // Zeroing the handle under the lock makes any later use of this object hit the
                    // closed-pipeline checks.
                    current.c = 0L;
                    current.b.b();
                }
            }
            pipeline = null;
        }
        // With no pipeline cached, release does nothing but reset these flags.
        started = false;
        idle = true;
    }
}
