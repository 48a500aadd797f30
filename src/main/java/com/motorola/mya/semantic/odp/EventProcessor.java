/*
 * Base class for the ODP attribute processors. It picks the attribute of the subclass's type out
 * of each update list and compares it with the last handled one. It calls the subclass handler
 * only when the attribute changed or an update is forced. The last handled attribute is kept in
 * lastAttribute, which subclasses read in their comparisons. The notify overloads fill in defaults
 * before delegating to IEventProcessor's notifyActivityState.
 */
package com.motorola.mya.semantic.odp;

import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;

import java.util.List;

public abstract class EventProcessor implements IEventProcessor {

  protected String TAG = Utils.getTagName(EventProcessor.class);
  protected OdpUserAttribute lastAttribute;

  public EventProcessor(String tag) {
    // Appends an underscore and the subclass name to the tag from Utils.getTagName, so each
    // processor logs under its own tag.
    TAG += "_" + tag;
  }

  public void notifyActivityState(Context context, String identifier,
                                  int probability) {
    // A null bundle makes the interface build a CurrentState without extras.
    notifyActivityState(context, identifier, probability, null);
  }

  public void notifyActivityState(Context context, String identifier,
      PersistableBundle persistableBundle) {
    // The probability is fixed at OdpUtils.getProbability(3) instead of being taken from the
    // attribute.
    notifyActivityState(
        context,
        identifier,
        OdpUtils.getProbability(3),
        persistableBundle);
  }

  private boolean isAttributeOfType(OdpUserAttribute attribute) {
    // Matches by comparing the attribute's numeric type with the value of the subclass's enum
    // constant.
    return attribute.getType() == getType().getValue();
  }

  public abstract OdpAttributeType getType();

  public abstract boolean isStateUpdated(OdpUserAttribute lastState,
                                         OdpUserAttribute currentState);

  public abstract void handleSubscribeError(OdpAttributeType type);

  public abstract void handleAttributeUpdate(Context context,
      OdpUserAttribute currentAtt, boolean forceUpdate);

  public OdpUserAttribute filterUserAttribute(List<OdpUserAttribute> attList) {
    // Returns the first match in list order, or null when the list is empty or holds no attribute
    // of this type.
    return attList.stream()
        .filter(this::isAttributeOfType)
        .findFirst()
        .orElse(null);
  }

  public void onAttributeUpdate(
      Context context, List<OdpUserAttribute>  attListCurrent,
      boolean forceUpdate) {

    LogUtil.d(TAG, "On ODP attribute Update, attributes: " +
        OdpUtils.getAttributesString(attListCurrent));

    OdpUserAttribute currentAtt = filterUserAttribute(attListCurrent);
    if (currentAtt == null) {
      Log.e(TAG, "currentAttribute is null");
      return;
    }

    // The first attribute after construction always counts as changed, because there is nothing to
    // compare it with.
    boolean isStateUpdated = lastAttribute == null ? true :
        isStateUpdated(lastAttribute, currentAtt);
    LogUtil
        .d(TAG, "lastAttribute available : " + (lastAttribute != null)
            + ", isForceUpdate: " + forceUpdate + ", isStateUpdated: "
            + isStateUpdated);

    if (forceUpdate || isStateUpdated) {
      handleAttributeUpdate(context, currentAtt, forceUpdate);
      // lastAttribute is replaced only after handling; an unchanged, unforced attribute leaves the
      // earlier one in place.
      lastAttribute = currentAtt; //Save last Update
    }

  }
}
