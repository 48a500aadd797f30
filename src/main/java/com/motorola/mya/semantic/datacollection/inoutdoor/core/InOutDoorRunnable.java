/*
 * Publishes an indoor/outdoor result to ApiProviderManager and stores it in the database. On a
 * first attempt that timed out, it only broadcasts an even 50/50 indoor and outdoor state and
 * writes nothing. In every other case the model is always saved, and notification is skipped only
 * when a later result repeats the stored state and probability. Each notification is sent as a
 * pair: the detected type with its probability, and the opposite type with the remaining share.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor.core;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.inoutdoor.provider.dao.InOutDoorDAOImpl;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class InOutDoorRunnable implements Runnable {
    private static final String TAG = "SemanticLocationsInOutDoorRunnable";
    private InOutDoorModel mInOutDoorModel;
    private Context mContext;
    private boolean isDetectTimeout;
    private boolean mIsFirst;

    public InOutDoorRunnable(Context context, InOutDoorModel model, boolean isTimeout, boolean isFirstObtain){
        mContext = context;
        mInOutDoorModel = model;
        isDetectTimeout = isTimeout;
        mIsFirst = isFirstObtain;
    }

    @Override
    public void run() {
        // A timeout on a later attempt does not stop here; it continues into the normal
        // store-and-notify path below.
        if(mIsFirst && isDetectTimeout == true){
            LogUtil.d(TAG, "InOutDoorRunnable detect timeout,only notify donot add to db ");
            long time = System.currentTimeMillis();
            // Both states share one timestamp and get 50 each, so consumers receive an even split
            // rather than a guess.
            CurrentState inDoorState = new CurrentState("indoor", 50, time);
            // send the new state to the API providers
            if (CurrentState.isValidRequestType(inDoorState.getActivityType())) {
                ApiProviderManager.getInstance().onActivityStateUpdated(mContext, inDoorState);
            }
            CurrentState outDoorState = new CurrentState("outdoor", 50, time);
            // send the new state to the API providers
            if (CurrentState.isValidRequestType(outDoorState.getActivityType())) {
                ApiProviderManager.getInstance().onActivityStateUpdated(mContext, outDoorState);
            }
            return;
        }

        if(mInOutDoorModel != null) {
            LogUtil.d(TAG, "InOutDoorRunnable add InOutDoorModel to db ");
            mInOutDoorModel.getmTimeStamp();
            int state = mInOutDoorModel.getmInOutDoorState();
            int probability = mInOutDoorModel.caculatorProbability(state == Constants.INOUTDOOR_TYPE_INDOOR);

            boolean needNotify = true;
            // The first result is always announced. Later results are compared with the latest
            // stored record, which is read before this model is added below.
            if(!mIsFirst){
                InOutDoorModel lastModel = InOutDoorDAOImpl.getInstance(mContext.getApplicationContext()).getLatestInOutDoorInfo();
                if(lastModel != null){
                    int lastState = lastModel.getmInOutDoorState();
                    int lastProbability = lastModel.caculatorProbability(lastState == Constants.INOUTDOOR_TYPE_INDOOR);
                    // Both state and probability must match to suppress notification. For example,
                    // indoor at 80 after indoor at 80 is stored silently, while indoor at 80 after
                    // indoor at 70 is announced.
                    if(state == lastState && probability == lastProbability){
                        needNotify = false;
                    }
                }
            }
            InOutDoorDAOImpl.getInstance(mContext.getApplicationContext()).addInOutDoorModel(mInOutDoorModel);
            if(needNotify){
                CurrentState indoorState = mInOutDoorModel.getActivityState();
                if(indoorState != null){
                    LogUtil.d(TAG, "InOutDoorRunnable notify inout door update: " + indoorState.getActivityType());
                    String type = indoorState.getActivityType();
                    boolean isNewIndoor = false;
                    if("indoor".equals(type)){
                        isNewIndoor = true;
                    }else {
                        isNewIndoor = false;
                    }
                    // The probability is recomputed from the string type of the activity state,
                    // not from the integer state used for the duplicate check above.
                    probability = mInOutDoorModel.caculatorProbability(isNewIndoor);
                    indoorState = new CurrentState(type, probability, indoorState.getTimeInMillis());
                    if (CurrentState.isValidRequestType(indoorState.getActivityType())) {
                        ApiProviderManager.getInstance().onActivityStateUpdated(mContext, indoorState);
                    }
                    // Flips to the opposite label: any type other than "indoor" becomes "indoor",
                    // and "indoor" becomes "outdoor".
                    if(!"indoor".equals(type)){
                        type = "indoor";
                    }else {
                        type = "outdoor";
                    }
                    probability = indoorState.getProbability();
                    // The opposite state gets the remaining share. For example, indoor at 70 gives
                    // outdoor 30, and a probability of 100 or more gives 0.
                    probability = probability < 100 ? 100 - probability: 0;
                    CurrentState outdoorState = new CurrentState(type, probability, indoorState.getTimeInMillis());
                    if (CurrentState.isValidRequestType(outdoorState.getActivityType())) {
                        ApiProviderManager.getInstance().onActivityStateUpdated(mContext, outdoorState);
                    }
                }
            }
        }
    }
}
