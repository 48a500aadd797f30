/*
 * Contract for the ODP attribute processors, plus a shared default method that delivers a state to
 * ApiProviderManager. Delivery happens only when the activity type is both currently requested and
 * a valid request type. The state is stamped with the current time and carries the bundle only
 * when one is given.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public interface IEventProcessor {

  String TAG = Utils.getTagName(IEventProcessor.class);

  OdpAttributeType getType();

  void handleSubscribeError(OdpAttributeType type);

  void cleanUp();

  default void notifyActivityState(Context context, String identifier,
                                   int probability, PersistableBundle persistableBundle) {
    // Both checks must pass; otherwise nothing is logged or delivered.
    if (ApiProviderManager.getInstance().isActivityTypeInRequest(identifier)
        && CurrentState.isValidRequestType(identifier)) {
      LogUtil.d(TAG,
          "notifying updated state for : " + identifier + ", probability :"
              + probability);
      CurrentState currentState =
          (persistableBundle != null)
          ? new CurrentState(identifier, probability,
              System.currentTimeMillis(), persistableBundle)
          : new CurrentState(identifier, probability,
              System.currentTimeMillis());
      // The application context is passed on rather than the caller's context.
      Context appContext = context.getApplicationContext();
      ApiProviderManager.getInstance().onActivityStateUpdated(appContext, currentState);
    }

  }

}
