/*
 * Turns screen-off and user-unlock broadcasts into recorded events and "screen_lock" state
 * updates. start registers one receiver for both actions. stop unregisters it only when no API
 * request still asks for "screen_lock". Each broadcast is logged through EventRecorder and, if the
 * type passes CurrentState.isValidRequestType, sent to ApiProviderManager as a CurrentState
 * stamped with the current wall-clock time.
 */
package com.motorola.mya.semantic.datacollection.screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.event.core.EventRecorder;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class ScreenLockCollector extends Collector {
  private static final String TAG = "ScreenLockCollector";
  /**
   * True exactly while this collector has mReceiver registered. It keeps register and unregister
   * paired, because Android throws IllegalArgumentException when unregistering a receiver that is
   * not registered.
   */
  private boolean mStartTag = false;
  Context mContext;
  public ScreenLockCollector(Context context) {
    super(context);
    this.mContext = context;
  }

  private boolean isScreenLockInRequestList() {
    return ApiProviderManager.getInstance().isActivityTypeInRequest("screen_lock");
  }
  @Override
  public boolean isAvailable() {
    // Always true, so this collector never reports itself unavailable.
    return true;
  }

  @Override
  public void start() {
    super.start();
    if (!mStartTag) {
      IntentFilter filter = new IntentFilter();
      mStartTag = true;
      filter.addAction(Intent.ACTION_USER_PRESENT);
      filter.addAction(Intent.ACTION_SCREEN_OFF);
      getContext().registerReceiver(mReceiver, filter);
    }
  }

  @Override
  public void stop() {
    super.stop();
    // When "screen_lock" is still requested, the receiver stays registered and mStartTag stays
    // true. A later start then skips re-registering.
    if(mStartTag && !isScreenLockInRequestList()) {
      mStartTag = false;
      getContext().unregisterReceiver(mReceiver);
    }
  }

  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast with no intent or no action is logged and dropped before any event is
      // recorded.
      if (intent == null || intent.getAction() == null) {
        LogUtil.d(TAG, "onReceive, intent == null or action == null");
        return;
      }

      LogUtil.d(TAG, "onReceive, action: " + intent.getAction());

      long currentTime = System.currentTimeMillis();

      if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
        EventRecorder.record(mContext, "USER", "Phone unlocked");
        // An unlock reports the value 0.
        CurrentState stub = new CurrentState("screen_lock", 0, currentTime);
        if(CurrentState.isValidRequestType(stub.getActivityType())) {
          ApiProviderManager.getInstance().onActivityStateUpdated(context, stub);
        }
      } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        EventRecorder.record(mContext, "USER", "Phone locked");
        // A screen-off reports the value 100, through the same validity check and update call as
        // an unlock.
        CurrentState stub = new CurrentState("screen_lock", 100, currentTime);
        if(CurrentState.isValidRequestType(stub.getActivityType())) {
          ApiProviderManager.getInstance().onActivityStateUpdated(context, stub);
        }
      }
    }
  };

}
