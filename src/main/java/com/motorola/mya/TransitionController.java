/*
 * Starts and stops user transition collection along one of two paths, chosen from
 * OdpController.sIsEnabled on each call. With the flag set, it subscribes to current-activity
 * events through a lazily created processor; otherwise it issues removal and request objects for
 * the stored context. The private request step can be reached from outside only through the static
 * startTransitionRequest.
 */
package com.motorola.mya;

import android.content.Context;

import com.motorola.mya.semantic.odp.OdpAttributeType;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpRequest;
import com.motorola.mya.semantic.odp.UserActivityEventProcessor;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.user.datacollection.core.gms.RemoveTransitionRequest;
import com.motorola.mya.user.datacollection.core.gms.TransitionRequest;

public class TransitionController extends UserActivityController {
  private static final String TAG = "GmsTransitionController";
  private Context mContext;
  private UserActivityEventProcessor mUserActivityEventProcessor;

  public static void startTransitionRequest(TransitionController controller) {
    controller.requestTransition();
  }

  private void requestTransition() {
    new TransitionRequest(mContext).request();
    LogUtil.d(TAG, "TransitionCollector send request ");
  }

  public TransitionController(Context context) {
    mContext = context;
  }

  @Override
  public void start() {
    LogUtil.d(TAG, "start");
    // With ODP enabled, subscribe to current activity updates; otherwise remove any
    // existing transition collectors first and request new ones once removal completes.
    if (OdpController.sIsEnabled) {
      OdpController controller = OdpController.getInstance(mContext);
      // getInstance can return null, in which case start does nothing.
      if (controller != null) {
        // The processor is reused across repeated starts; stop clears it, so the next start
        // creates a fresh one.
        if (mUserActivityEventProcessor == null) {
          mUserActivityEventProcessor = new UserActivityEventProcessor();
        }
        controller.subscribe(
            new OdpRequest(OdpAttributeType.CURRENT_ACTIVITY, mUserActivityEventProcessor));
      }
    } else {
      new RemoveTransitionRequest(mContext,
              new ControllerRemovalCallback(this, 1)).request();
    }
  }

  @Override
  public void stop() {
    LogUtil.d(TAG, "stop");
    // The flag is read again here, so if it changed between start and stop, the teardown of the
    // other path runs.
    if (OdpController.sIsEnabled) {
      OdpController controller = OdpController.getInstance(mContext);
      if (controller != null) {
        controller.unSubscribe(OdpAttributeType.CURRENT_ACTIVITY);
        mUserActivityEventProcessor = null;
      } else {
        LogUtil.e(TAG, "Couldn't stop Odp as odpController is null.");
      }
    } else {
      // The null callback means no new transition request follows this removal.
      new RemoveTransitionRequest(mContext, null).request();
    }
  }
}
