/*
 * Wraps a request type string, built from an activity type with a transition_ or snapshot_ prefix,
 * and matches it against plain strings and CurrentState values. For at_poi the location id is
 * appended so that each place is its own type: getTransitionType("at_poi", 5) gives
 * transition_at_poi_5.
 */
package com.motorola.mya.semantic.simplecontext.api;

class RequestType {

  private static final String TRANSITION_PREFIX = "transition_";
  private static final String SNAPSHOT_PREFIX = "snapshot_";

  private String type;

  public RequestType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public static RequestType getTransitionType(String activityType, int locationId) {
    String identifier = activityType;
    if("at_poi".equals(activityType)){
      identifier = activityType + "_" + locationId;
    }
    return new RequestType(TRANSITION_PREFIX + identifier);
  }

  public static RequestType getSnapshotType(String activityType, int locationId) {
    String identifier = activityType;
    if("at_poi".equals(activityType)){
      identifier = activityType + "_" + locationId;
    }
    return new RequestType(SNAPSHOT_PREFIX + identifier);
  }

  public boolean isTransition() {
    return type.startsWith(TRANSITION_PREFIX);
  }

  /**
   * Compares against the raw activity type with no location id, so an at_poi request only matches
   * when the caller passes the wrapped form, such as at_poi_5.
   */
  public boolean equalsTransition(String activityType) {
    return type.equals(TRANSITION_PREFIX + activityType);
  }

  /**
   * Builds the same key from the state, so transition_at_poi_5 matches a state with activity
   * at_poi and location_id 5 in its extras; an at_poi state without extras never matches.
   */
  public boolean equalsTransitionState(CurrentState currentState) {
    String state = getWrappedActivityType(currentState);
    return state != null && type.equals(TRANSITION_PREFIX + state);
  }

  public boolean isSnapshot() {
    return type.startsWith(SNAPSHOT_PREFIX);
  }

  public boolean equalsSnapshot(String activityType) {
    return type.equals(SNAPSHOT_PREFIX + activityType);
  }

  public boolean equalsSnapshotState(CurrentState currentState) {
    String state = getWrappedActivityType(currentState);
    return state != null && type.equals(SNAPSHOT_PREFIX + state);
  }

  public boolean equalsString(String requestType) {
    return type.equals(requestType);
  }

  public String getWrappedActivityType(CurrentState currentState) {
    if ("at_poi".equals(currentState.getActivityType())) {
      if (currentState.getExtras() != null) {
        // Bundle.getInt returns 0 when the key is missing, so such a state wraps to at_poi_0.
        int id = currentState.getExtras().getInt("location_id");
        return currentState.getActivityType() + "_" + String.valueOf(id);
      } else {
        return null;
      }
    } else {
      return currentState.getActivityType();
    }
  }

  /**
   * Two distinct instances with a null type are never equal.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof RequestType)) {
      return false;
    } else {
      RequestType requestType = (RequestType) o;
      return requestType.type != null && this.type != null
          && requestType.type.equals(this.type);
    }
  }

  public static String getActivityType(String type) {
    // Every occurrence of either prefix is removed, so snapshot_at_poi_5 gives at_poi_5 and keeps
    // the location id.
    return type.replace(TRANSITION_PREFIX, "").replace(SNAPSHOT_PREFIX, "");
  }
}
