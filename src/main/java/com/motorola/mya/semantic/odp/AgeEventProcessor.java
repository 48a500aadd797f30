/*
 * Turns ODP user-age attributes into user_age activity-state notifications. A change in either the
 * age value or its confidence counts as an update. On update, an age of 0 is reported with
 * probability -1 and no bundle. Any other age is sent in a bundle with a probability derived from
 * its confidence.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserAge;

public class AgeEventProcessor extends EventProcessor {

  private static final String ACTIVITY_TYPE_USER_AGE = "user_age";

  private static final String EXTRA_USER_AGE = "extra_user_age";

  public AgeEventProcessor() {
    super("AgeEventProcessor");
  }

  @Override
  public OdpAttributeType getType() {
    return OdpAttributeType.AGE;
  }

  @Override
  public boolean isStateUpdated(OdpUserAttribute lastState,
                                OdpUserAttribute currentState) {
    UserAge te1 = (UserAge) lastAttribute;
    UserAge te2 = (UserAge) currentState;
    // Equal value and confidence suppress the notification unless the base class forces the
    // update.
    boolean isUpdated = !(te1.getValue() == te2.getValue()
        && te1.getConfidence() == te2.getConfidence());
    return isUpdated;
  }

  @Override
  public void handleSubscribeError(OdpAttributeType type) {
    Log.e(TAG, "Subscribe error for : " + type);
  }

  @Override
  public void handleAttributeUpdate(Context context,
                                    OdpUserAttribute currentAtt,
                                    boolean forceUpdate) {
    UserAge userAge = (UserAge) currentAtt;
    // A value of 0 means the age is unknown.
    if (userAge.getValue() == 0) {
      // Probability -1 with no bundle marks the age as unknown to subscribers.
      notifyActivityState(context, ACTIVITY_TYPE_USER_AGE, -1);
    } else {
      PersistableBundle persistableBundle = new PersistableBundle();
      persistableBundle.putInt(EXTRA_USER_AGE, userAge.getValue());
      // Unlike the fitness and interest processors, the probability here comes from the
      // attribute's own confidence through OdpUtils.getProbability.
      notifyActivityState(context, ACTIVITY_TYPE_USER_AGE,
          OdpUtils.getProbability(userAge.getConfidence()), persistableBundle);
    }
  }

  @Override
  public void cleanUp() {
    return;
  }
}
