/*
 * Wraps a Detector as an AbstractTask: start and cancel forward to initialize and release, and
 * process runs detect and reports each outcome through recordOutcome before returning or
 * rethrowing. recordOutcome logs a per-call event, queues an aggregated event and records stats.
 * The static firstRun flag is shared by all instances and is changed only under the class lock.
 */
package app.detect;

import android.content.Context;
import android.os.SystemClock;

import app.collect.ErrorCode;
import app.collect.EventLogger;
import app.collect.EventType;
import app.collect.LogEvent;
import app.collect.ModelEvent;
import app.collect.ModelMetadata;
import app.collect.OptionsMapper;
import app.error.ErrorCodeException;
import app.frame.ImageUtils;
import app.input.ImageInput;
import app.report.OutcomeReport;
import app.scan.ItemCollection;
import app.scan.ScanOptions;
import app.support.ErrorCallback;
import app.telemetry.ExecutionTask;
import app.telemetry.StatsRecorder;
import auth.AuthConfig;
import mlkit.core.AbstractTask;
import mlkit.core.MainThreadExecutor;
import mlkit.core.MlKitContext;
import mlkit.core.ModelRegistry;
import mlkit.core.TaskExecutor;

public final class OnDeviceTextDetector extends AbstractTask {
    /**
     * Stays true until a detect succeeds; cancel on any instance resets it, so the next success is
     * again reported as a first run.
     */
    public static boolean firstRun = true;
    public static final ModelRegistry SERVICE_CODEC = new ModelRegistry();
    public static final ImageUtils SOURCE = ImageUtils.instance;
    public final EventLogger eventLogger;
    public final Detector delegate;
    public final ScanOptions options;
    public final StatsRecorder statsRecorder;

    public OnDeviceTextDetector(EventLogger eventLogger, Detector delegate, ScanOptions options) {
        super(SERVICE_CODEC);
        this.eventLogger = eventLogger;
        this.delegate = delegate;
        Context context = MlKitContext.getInstance().getContext();
        this.statsRecorder = new StatsRecorder(context, 2);
        this.options = options;
    }

    @Override
    public final synchronized void start() throws ErrorCodeException {
        this.delegate.initialize();
    }

    @Override
    public final synchronized void cancel() {
        // The class lock is needed because the flag is static; the instance lock guards only this
        // object.
        synchronized (OnDeviceTextDetector.class) {
            firstRun = true;
        }
        this.delegate.release();
    }

    @Override
    public final Object process(ImageInput source) throws ErrorCodeException {
        synchronized (this) {
            long uptimeMillis = SystemClock.elapsedRealtime();
            try {
                ItemCollection barcodes = this.delegate.detect(source);
                synchronized (OnDeviceTextDetector.class) {
                    // Recording before clearing firstRun makes the first successful call report
                    // true and later ones false.
                    recordOutcome(uptimeMillis, ErrorCode.NO_ERROR, source);
                    firstRun = false;
                }
                return barcodes;
            } catch (ErrorCodeException e) {
                synchronized (OnDeviceTextDetector.class) {
                    // Only delegate code 14 becomes MODEL_NOT_DOWNLOADED, anything else
                    // UNKNOWN_ERROR; firstRun is left unchanged on failure.
                    recordOutcome(uptimeMillis, e.errorCode == 14 ? ErrorCode.MODEL_NOT_DOWNLOADED : ErrorCode.UNKNOWN_ERROR, source);
                }
                throw e;
            }
        }
    }

    public final void recordOutcome(long uptimeMillis, ErrorCode errorCode, ImageInput source) {
        // Latency also counts any wait for the class lock, because it is measured here, after that
        // lock is acquired.
        long latencyMillis = SystemClock.elapsedRealtime() - uptimeMillis;
        this.eventLogger.log(new OutcomeReport(this, latencyMillis, errorCode, source), EventType.ON_DEVICE_TEXT_DETECT);
        LogEvent eventLog = new LogEvent();
        eventLog.errorCode = errorCode;
        eventLog.firstRun = firstRun;
        AuthConfig options = new AuthConfig();
        options.threshold = OptionsMapper.convertThreshold(this.options.getThreshold());
        eventLog.metadata = new ModelMetadata(options);
        ModelEvent event = new ModelEvent(eventLog);
        ErrorCallback callback = new ErrorCallback(this, 11);
        EventLogger eventLogger = this.eventLogger;
        EventType eventType = EventType.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
        Object obj = TaskExecutor.lock;
        // The aggregated event goes through MainThreadExecutor instead of being logged on the
        // calling thread.
        MainThreadExecutor.INSTANCE.execute(new ExecutionTask(eventLogger, eventType, event, latencyMillis, callback, 1));
        long endMs = System.currentTimeMillis();
        // The start time is derived as wall-clock end minus latency; for example, endMs 10000 and
        // latency 250 give a start of 9750.
        this.statsRecorder.record(this.options.getMode(), errorCode.value, endMs - latencyMillis, endMs);
    }
}
