/*
 * Turns ODP user-interest attributes into user_interest notifications. Interests are compared as
 * sets of interest codes, so order and duplicates are not a change. On update, a lone 0 code is
 * reported with probability -1, and any other list is sent as an int array in a bundle at the
 * default probability. A null list sends nothing.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserInterests;

import java.util.Set;
import java.util.stream.Collectors;

public class InterestEventProcessor extends EventProcessor {


  private static final String ACTIVITY_TYPE_USER_INTEREST = "user_interest";

  private static final String EXTRA_USER_INTERESTS = "extra_user_interests";

  public InterestEventProcessor() {
    super("InterestEventProcessor");
  }

  @Override
  public OdpAttributeType getType() {
    return OdpAttributeType.USER_INTERESTS;
  }

  @Override
  public boolean isStateUpdated(OdpUserAttribute lastState,
                                OdpUserAttribute currentState) {

    UserInterests ui_previous = (UserInterests) lastAttribute;
    UserInterests ui_current = (UserInterests) currentState;
    // A null current list is ignored; a list after a null one is a change.
    if (ui_current.getValue() == null || ui_previous.getValue() == null) {
      // Cases: previous null and current non-null gives true; current null gives false whatever
      // the previous list was.
      return ui_current.getValue() != null;
    }

    // Example: previous codes [3, 5, 5] and current [5, 3] both become {3, 5}, so no update is
    // reported.
    Set<Integer> ui_previous_set = ui_previous.getValue()
                                       .stream()
                                       .map(g -> g.getInterest())
                                       .collect(Collectors.toSet());

    Set<Integer> ui_current_set = ui_current.getValue()
                                      .stream()
                                      .map(g -> g.getInterest())
                                      .collect(Collectors.toSet());

    boolean isUpdated = !(ui_previous_set.equals(ui_current_set));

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
    UserInterests userInterests = (UserInterests) currentAtt;
    // Returning early still lets the base class store this attribute as lastAttribute.
    if (userInterests == null) {
      return;
    }
    if (userInterests.getValue() == null) {
      return;
    }
    // The array keeps list order and duplicates, unlike the sets used for comparison.
    int[] values = userInterests.getValue()
        .stream()
        .mapToInt(ui -> ui.getInterest())
        .toArray();
    // A single value of 0 means the interests are unknown.
    if (values.length == 1 && values[0] == 0) {
      // Only exactly [0] counts as unknown; [0, 4] is sent as a bundle like any other list.
      notifyActivityState(context, ACTIVITY_TYPE_USER_INTEREST, -1);
    } else {
      PersistableBundle persistableBundle = new PersistableBundle();
      persistableBundle.putIntArray(EXTRA_USER_INTERESTS, values);
      // The default probability from the base class is used, not a per-interest confidence.
      notifyActivityState(context, ACTIVITY_TYPE_USER_INTEREST,
          persistableBundle);
    }
  }

  @Override
  public void cleanUp() {
    // This processor holds nothing that needs releasing.
    return;
  }
}
