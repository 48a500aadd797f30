/*
 * Detects faces in one image by taking two optional face lists from a selector, merging them when
 * both exist, and reporting duration and status for each call. start loads the detectors and
 * records whether that worked, process selects and merges, and cancel releases them; these methods
 * and reportMetrics are synchronized on the instance. When process succeeds or throws
 * ErrorCodeException, it calls reportMetrics, which sends the result to three logging sinks.
 */
package app.facedetect;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;

import guards.Guards;

import logging.DetectionStatus;
import logging.EventLogger;
import logging.EventType;
import logging.ExecutionTask;
import logging.MetricsRequest;
import logging.StatsRecorder;

import records.MetricsDetails;

import app.error.ErrorCodeException;
import app.frame.BitmapFrameWarner;
import input.ImageInput;
import faces.DetectedFace;
import faces.ElementDefault;
import faces.Landmark;

import mlkit.core.AbstractTask;
import mlkit.core.MainThreadExecutor;
import mlkit.core.SdkContext;
import mlkit.core.TaskReference;
import mlkit.core.TaskExecutor;
import app.frame.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FaceDetector extends AbstractTask {
    /**
     * Static and shared by every instance: true until a process call succeeds, true again after
     * cancel, and reported as the ready field.
     */
    public static final AtomicBoolean readyFlag = new AtomicBoolean(true);
    public static final ImageUtils defaultConfig = ImageUtils.instance;
    public final BitmapFrameWarner frameTracker = new BitmapFrameWarner();
    public final DetectorSelector detectorSelector;
    public final EventLogger eventLogger;
    public final ElementDefault options;
    public final StatsRecorder metricsLogger;
    /**
     * Set by start from the selector's load result; reportMetrics uses it to pick the metric code.
     */
    public boolean loaded;

    /**
     * The metrics recorder takes the application context from the SdkContext singleton at
     * construction.
     */
    public FaceDetector(EventLogger eventLogger, ElementDefault options, DetectorSelector detectorSelector) {
        if (options == null) {
            throw new NullPointerException("FaceDetectorOptions can not be null");
        }
        this.options = options;
        this.eventLogger = eventLogger;
        this.detectorSelector = detectorSelector;

        SdkContext context = SdkContext.getInstance();
        Context applicationContext = context.getContext();
        this.metricsLogger = new StatsRecorder(applicationContext, 0);
    }

    /**
     * Sets trackingId to -1 in place on every element, and each element must be a DetectedFace.
     */
    public static void resetIndices(ArrayList results) {
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            DetectedFace face = (DetectedFace) iterator.next();
            face.trackingId = -1;
        }
    }

    @Override
    public final synchronized void start() throws ErrorCodeException {
        // A false result is stored, not thrown.
        boolean result = detectorSelector.load();
        this.loaded = result;
    }

    @Override
    public final synchronized void cancel() {
        detectorSelector.release();
        readyFlag.set(true);
    }

    @Override
    public final synchronized Object process(ImageInput image) throws ErrorCodeException {
        long startTime = SystemClock.elapsedRealtime();
        // This runs before the try, so an exception here skips the failure metrics.
        frameTracker.checkFrame(image);

        try {
            Pair detectors = detectorSelector.select(image);
            List primary = (List) detectors.first;
            List secondary = (List) detectors.second;

            // Code 13 falls to UNKNOWN_ERROR in the catch below.
            if (primary == null && secondary == null) {
                throw new ErrorCodeException("No detector is enabled", 13);
            }

            List combinedResults;
            // With one side null, the other list is returned as is.
            if (primary == null) {
                Guards.checkNotNull(secondary);
                combinedResults = secondary;
            } else if (secondary == null) {
                combinedResults = primary;
            } else {
                // A secondary face overlapping a primary face (IoU > 0.6) hands its landmarks over and is dropped
                HashSet merged = new HashSet();
                Iterator iterator = secondary.iterator();
                while (iterator.hasNext()) {
                    DetectedFace candidate = (DetectedFace) iterator.next();
                    boolean overlapDetected = false;

                    for (Object element : primary) {
                        DetectedFace primaryFace = (DetectedFace) element;
                        Rect secondBounds = candidate.bounds;
                        Rect primaryBounds = primaryFace.bounds;

                        if (secondBounds != null && primaryBounds != null && Rect.intersects(secondBounds, primaryBounds)) {
                            int intersectLeft = Math.max(secondBounds.left, primaryBounds.left);
                            int intersectRight = Math.min(secondBounds.right, primaryBounds.right);
                            int intersectTop = Math.max(secondBounds.top, primaryBounds.top);
                            int intersectBottom = Math.min(secondBounds.bottom, primaryBounds.bottom);

                            double intersectArea = (intersectRight - intersectLeft) * (intersectBottom - intersectTop);
                            double secondArea = (secondBounds.right - secondBounds.left) * (secondBounds.bottom - secondBounds.top);
                            double primaryArea = (primaryBounds.right - primaryBounds.left) * (primaryBounds.bottom - primaryBounds.top);
                            double unionArea = secondArea + primaryArea - intersectArea;

                            // Example: (0,0,10,10) against (2,0,12,10) intersect in 80 of a 120
                            // union, giving an IoU of about 0.67, so the candidate merges; against
                            // (5,0,15,10) it is 50/150 = 0.33 and both faces stay.
                            if ((intersectArea / unionArea) > 0.6d) {
                                overlapDetected = true;
                                SparseArray secondLandmarks = candidate.landmarks;
                                SparseArray primaryLandmarks = primaryFace.landmarks;
                                // The primary face's own landmarks are discarded, not merged.
                                primaryLandmarks.clear();

                                for (int i = 0; i < secondLandmarks.size(); i++) {
                                    primaryLandmarks.put(secondLandmarks.keyAt(i), (Landmark) secondLandmarks.valueAt(i));
                                }
                            }
                        }
                        merged.add(primaryFace);
                    }

                    if (!overlapDetected) {
                        merged.add(candidate);
                    }
                }
                // This covers the case where secondary is empty and the loop above never adds the
                // primary faces.
                merged.addAll(primary);
                combinedResults = new ArrayList(merged);
            }

            int detectorACount;
            int detectorBCount;

            DetectionStatus success = DetectionStatus.NO_ERROR;
            if (secondary == null) {
                detectorACount = 0;
            } else {
                // Counts are of the lists before merging; the secondary count becomes
                // detectedCount and the primary count becomes otherCount.
                detectorACount = secondary.size();
            }

            if (primary == null) {
                detectorBCount = 0;
            } else {
                detectorBCount = primary.size();
            }

            reportMetrics(detectorACount, detectorBCount, startTime, success, image);
            // The flag is cleared after reportMetrics, so the first success since class load or
            // cancel reports ready as true.
            readyFlag.set(false);
            return combinedResults;
        } catch (ErrorCodeException exception) {
            DetectionStatus failureStatus;
            // Only code 14 is told apart, and failures report zero counts before rethrowing.
            if (exception.errorCode == 14) {
                failureStatus = DetectionStatus.MODEL_NOT_DOWNLOADED;
            } else {
                failureStatus = DetectionStatus.UNKNOWN_ERROR;
            }
            reportMetrics(0, 0, startTime, failureStatus, image);
            throw exception;
        }
    }

    public final synchronized void reportMetrics(int detectorCount0, int detectorCount1, long startTime, DetectionStatus status, ImageInput input) {
        long duration = SystemClock.elapsedRealtime() - startTime;
        ElementType logData = new ElementType(this, duration, status, detectorCount0, detectorCount1, input);
        eventLogger.log(logData, EventType.ON_DEVICE_FACE_DETECT);

        MetricsDetails data = new MetricsDetails();
        data.status = status;
        data.ready = readyFlag.get();
        // The mask clears the sign bit; list sizes are non-negative, so the values pass unchanged.
        data.detectedCount = Integer.valueOf(detectorCount0).intValue() & Integer.MAX_VALUE;
        data.otherCount = Integer.valueOf(detectorCount1).intValue() & Integer.MAX_VALUE;
        data.options = FaceDetectorSupport.buildLandmarkOptions(options);
        MetricsRequest metricsRequest = new MetricsRequest(data);

        TaskReference reference = new TaskReference(this);
        EventLogger currentLogger = eventLogger;
        EventType eventType = EventType.AGGREGATED_ON_DEVICE_FACE_DETECTION;
        Object monitor = TaskExecutor.lock;
        // The aggregated event is posted to the main-thread executor rather than logged inline.
        MainThreadExecutor.INSTANCE.execute(new ExecutionTask(currentLogger, eventType, metricsRequest, duration, reference, 0));

        long currentTime = System.currentTimeMillis();
        // The start time is approximated as the current wall-clock time minus the measured
        // duration.
        int ref = this.loaded ? 24304 : 24303;
        metricsLogger.log(ref, status.code, currentTime - duration, currentTime);
    }
}
