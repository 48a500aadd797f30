/*
 * Runnable that switches on selector b to one of many unrelated actions, treating the stored
 * object c as whatever type that case casts it to. Most cases just call a static handler with c. A
 * few act inline: submitting a room task, requesting layout, finishing a side-sheet settle or
 * refreshing an end icon. Any value without a case runs the default alarm handler.
 */
package androidx.compose.material.ripple;

import behavior.RequestBuilder;

import endicons.ImageSize;

import android.content.Context;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.customview.widget.ViewDragHelper;
import androidx.room.InvalidationTracker;
import androidx.work.ListenableFutureKt;
import androidx.work.multiprocess.RemoteWorkManagerClient;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.motorola.mya.engine.service.ContextEngineService;
import com.motorola.mya.engine.service.context.ContextManager;
import com.motorola.mya.semantic.datacollection.location.motionbased.MotionDetector;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.sleeppattern.SleepEventsAlarmReceiver;

import kotlinx.coroutines.Job;

import tasks.LoadTask;

import actions.ModelLoadAction;

public final class a implements Runnable {
    public final int b;
    public final Object c;

    public a(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // c is cast only inside each case, so an object whose type does not match the selector
        // throws ClassCastException when the runnable runs, not when it is built.
        switch (this.b) {
            case 0:
                RippleHostView.a((RippleHostView) this.c);
                break;
            case 1:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) this.c);
                break;
            case 2:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.c);
                break;
            case 3:
                Carousel.a((Carousel) this.c);
                break;
            case 4:
                InvalidationTracker.a((InvalidationTracker) this.c);
                break;
            case 5:
                ListenableFutureKt.e((Job) this.c);
                break;
            case 6:
                RemoteWorkManagerClient.b((RemoteWorkManagerClient) this.c);
                break;
            case 7:
                // The task is wrapped in a room rxjava3 runnable with selector 5 and submitted
                // through the task's action, which must be a ModelLoadAction.
                LoadTask loadTask = (LoadTask) this.c;
                androidx.room.rxjava3.a roomTask = new androidx.room.rxjava3.a(loadTask, 5);
                ((ModelLoadAction) loadTask.action).submit(roomTask);
                break;
            case 8:
                ((CarouselLayoutManager) this.c).requestLayout();
                break;
            case 10:
                // pending is cleared before either branch, so it is false whichever path below
                // runs.
                RequestBuilder requestBuilder = (RequestBuilder) this.c;
                requestBuilder.pending = false;
                ViewDragHelper viewDragHelper = ((SideSheetBehavior) requestBuilder.behavior).i;
                // ViewDragHelper.continueSettling(true) returns true while the captured view is
                // still moving. With no helper, or once motion has stopped, targetState is applied
                // directly, but only if field h of the behavior equals 2. Otherwise targetState
                // goes to settle.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) requestBuilder.behavior;
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.a(requestBuilder.targetState);
                    }
                } else {
                    requestBuilder.settle(requestBuilder.targetState);
                }
                break;
            case 11:
                ((ImageSize) this.c).setActive(true);
                break;
            case 12:
                endicons.LoadTask loadTask2 = (endicons.LoadTask) this.c;
                // The popup state is read once and used both to update the icon and to set
                // popupWasShowing, so the two always agree.
                boolean popupShowing = loadTask2.autoComplete.isPopupShowing();
                loadTask2.updateIcon(popupShowing);
                loadTask2.popupWasShowing = popupShowing;
                break;
            case 13:
                ((TextInputLayout) this.c).e.requestLayout();
                break;
            case 14:
                ContextEngineService.enableMayaManagerService((ContextEngineService) this.c);
                break;
            case 15:
                ContextManager.invokeClearLearningData((Context) this.c);
                break;
            case 16:
                MotionDetector.triggerStationary((MotionDetector) this.c);
                break;
            case 17:
                OdpController.runErrorCaseLambda((OdpController) this.c);
                break;
            // Every selector not matched above ends here, so c must then be a
            // SleepEventsAlarmReceiver.
            default:
                SleepEventsAlarmReceiver.processAlarm((SleepEventsAlarmReceiver) this.c);
                break;
        }
    }
}
