/*
 * Turns ODP user-fitness attributes into user_fitness notifications. Only a change in the fitness
 * value counts as an update. On update, a value of 0 is reported with probability -1, and any
 * other value is sent in a bundle at the base class's default probability.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserFitness;

public class FitnessEventProcessor extends EventProcessor {

  private static final String ACTIVITY_TYPE_USER_FITNESS = "user_fitness";

  private static final String EXTRA_USER_FITNESS = "extra_user_fitness";

  public FitnessEventProcessor() {
    super("FitnessEventProcessor");
  }

  @Override
  public OdpAttributeType getType() {
    return OdpAttributeType.FITNESS;
  }

  @Override
  public boolean isStateUpdated(OdpUserAttribute lastState,
                                OdpUserAttribute currentState) {
    UserFitness te_previous = (UserFitness) lastAttribute;
    UserFitness te_current = (UserFitness) currentState;
    // Confidence is not compared, so a confidence change alone triggers no notification.
    boolean isUpdated = !(te_previous.getValue() == te_current.getValue());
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
    UserFitness userFitness = (UserFitness) currentAtt;
    // A value of 0 means the fitness is unknown.
    if (userFitness.getValue() == 0) {
      // Probability -1 with no bundle marks fitness as unknown.
      notifyActivityState(context, ACTIVITY_TYPE_USER_FITNESS, -1);
    } else {
      PersistableBundle persistableBundle = new PersistableBundle();
      persistableBundle.putInt(EXTRA_USER_FITNESS, userFitness.getValue());
      // This three-argument overload uses the default probability from OdpUtils.getProbability(3),
      // not the attribute's confidence.
      notifyActivityState(context, ACTIVITY_TYPE_USER_FITNESS,
          persistableBundle);
    }
  }

  @Override
  public void cleanUp() {
    // This processor holds nothing that needs releasing.
    return;
  }
}
