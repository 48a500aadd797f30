/*
 * Builds a boolean expression over context names as a string such as "(at_home&&walking)". Each
 * rule holds a list of operand strings and one operator code, and the static mapping turns
 * Contexts values into the names the engine uses. The static and/or methods create rules with two
 * or more operands. The instance and/or/not methods first collapse the current expression into one
 * string operand and then add to it, changing the rule in place and returning it for chaining.
 * build renders the operands with the operator, and the parcel carries the operand list and code
 * themselves.
 */
package com.motorola.mya.lib.engine.context;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContextRule implements Parcelable, Serializable {
  /**
   * Public names equal to the mapping's strings for the matching Contexts values.
   */
  public static final String DRIVING = "driving";
  public static final String PERIODIC_APP_USAGE = "periodic_app_usage";
  public static final String PLACES_OF_INTEREST = "places_of_interest";
  public static final String TIME_CHANGED = "time_changed";
  /**
   * Operator codes; the constructors and builders pass the same values as literals: 0 for AND, 1
   * for OR, 2 for NOT, -1 for INVALID.
   */
  private static final int AND = 0;
  /**
   * Filled by the static block at the end of the class, which runs during class initialization,
   * before any method can read it.
   */
  private static HashMap<Contexts, String> contextMapping = new HashMap<>();
  public static final Creator<ContextRule> CREATOR = new Creator<ContextRule>() {
    @Override
    public ContextRule createFromParcel(Parcel parcel) {
      return new ContextRule(parcel);
    }

    @Override
    public ContextRule[] newArray(int size) {
      return new ContextRule[size];
    }
  };
  /**
   * INVALID marks a plain rule: one operand and no operator.
   */
  private static final int INVALID = -1;
  private static final int NOT = 2;
  private static final int OR = 1;
  private static final String WALK_FROM_BUS_STATION = "isWalkingFromBusStn";
  private static final String WALK_FROM_TRAIN_STATION = "isWalkingFromTrainStn";
  /**
   * Context names or already built, parenthesized sub-expressions.
   */
  private ArrayList<String> operands;
  private int operator;

  /**
   * Rejects fewer than two contexts with InvalidParameterException; e.g. and(AT_HOME, WALKING)
   * builds "(at_home&&walking)".
   */
  public static ContextRule and(Contexts... contexts) {
    if (contexts.length >= 2) {
      return new ContextRule(0, contexts);
    }
    throw new InvalidParameterException("Require 2 or more Context parameters");
  }

  /**
   * Linear search over the mapping's values that returns the matching Contexts, or null when no
   * name matches; a null argument throws NullPointerException from compareTo.
   */
  public static Contexts getCEContext(String context) {
    for (Map.Entry<Contexts, String> entry : contextMapping.entrySet()) {
      if (context.compareTo(entry.getValue()) == 0) {
        return entry.getKey();
      }
    }
    return null;
  }

  /**
   * Returns a new list of the mapped keys in HashMap iteration order, so callers can change it
   * without touching the mapping.
   */
  public static List<Contexts> getSupportedContexts() {
    return new ArrayList<>(contextMapping.keySet());
  }

  /**
   * Wraps one context in a negation; e.g. not(AT_HOME) builds "(!at_home)".
   */
  public static ContextRule not(Contexts context) {
    ContextRule rule = new ContextRule(context);
    rule.setOperator(2);
    return rule;
  }

  public static ContextRule or(Contexts... contexts) {
    if (contexts.length >= 2) {
      return new ContextRule(1, contexts);
    }
    throw new InvalidParameterException("Require 2 or more Context parameters");
  }

  /**
   * A Contexts value absent from the mapping adds a null operand, which build renders as the text
   * "null".
   */
  private ContextRule(int op, Contexts... contexts) {
    operands = new ArrayList<>();
    for (Contexts context : contexts) {
      operands.add(contextMapping.get(context));
    }
    operator = op;
  }

  private void setOperator(int op) {
    operator = op;
  }

  /**
   * Snapshots the current expression as one string before clearing, so the result is a two-operand
   * rule whatever it held before. E.g. a rule for AT_HOME given WALKING and AND becomes
   * ["at_home","walking"] and builds "(at_home&&walking)".
   */
  private void updateRule(Contexts context, int op) {
    String prevRule = build();
    operands.clear();
    operands.add(prevRule);
    operands.add(contextMapping.get(context));
    operator = op;
  }

  /**
   * The other rule is rendered to a string at this moment, so later changes to it do not reach
   * this rule.
   */
  private void updateRule(ContextRule rule, int op) {
    String prevRule = build();
    operands.clear();
    operands.add(prevRule);
    String newRule = rule.build();
    operands.add(newRule);
    operator = op;
  }

  /**
   * One operand renders as "(!x)" under NOT, as x under INVALID, and as an empty string under AND
   * or OR. Two or more operands are joined left to right, and each time the right side of an
   * operator is added, all text so far is wrapped in parentheses. For example, operands a, b, c
   * with OR give "((a||b)||c)".
   */
  public String build() {
    StringBuilder ruleSt = new StringBuilder();
    // This local shadows the field, which is read below as this.operator.
    String operator = null;
    int noOfOperands = operands.size();
    if (noOfOperands == 1) {
      if (this.operator == NOT) {
        ruleSt.append("(!");
        ruleSt.append(operands.get(0));
        ruleSt.append(")");
      } else if (this.operator == INVALID) {
        ruleSt.append(operands.get(0));
      }
    } else if (noOfOperands >= 2 && this.operator != NOT) {
      boolean addBracket = false;
      int index = 0;
      while (true) {
        if (index >= noOfOperands) {
          break;
        }
        ruleSt.append(operands.get(index));
        if (addBracket) {
          // Inserting at index 0 wraps everything built so far, which yields the left-nested
          // grouping.
          ruleSt.insert(0, "(");
          ruleSt.append(")");
          addBracket = false;
        }
        if (index < noOfOperands - 1) {
          switch (this.operator) {
            case AND:
              operator = "&&";
              break;
            case OR:
              operator = "||";
              break;
            // An unknown code adds no symbol and no brackets, so the operands are simply
            // concatenated.
            default:
              operator = null;
              break;
          }
          if (operator != null) {
            ruleSt.append(operator);
            addBracket = true;
          }
        }
        index = index + 1;
      }
    }
    return ruleSt.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Renders through build, so printing a rule shows its expression.
   */
  @Override
  public String toString() {
    return build();
  }

  /**
   * Changes this rule in place; e.g. new ContextRule(AT_HOME).and(WALKING) builds
   * "(at_home&&walking)".
   */
  public ContextRule and(Contexts context) {
    updateRule(context, 0);
    return this;
  }

  public ContextRule and(ContextRule contextRule) {
    updateRule(contextRule, 0);
    return this;
  }

  /**
   * Collapses the current expression into one operand marked NOT; e.g. "(at_home&&walking)"
   * becomes "(!(at_home&&walking))".
   */
  public ContextRule not() {
    String prevRule = build();
    operands.clear();
    operands.add(prevRule);
    operator = NOT;
    return this;
  }

  public ContextRule or(Contexts context) {
    updateRule(context, 1);
    return this;
  }

  public ContextRule or(ContextRule contextRule) {
    updateRule(contextRule, 1);
    return this;
  }

  public ContextRule(Contexts context) {
    operands = new ArrayList<>();
    operands.add(contextMapping.get(context));
    operator = -1;
  }

  /**
   * Takes a raw name or expression string as given, without checking it against the mapping.
   */
  public ContextRule(String context) {
    operands = new ArrayList<>();
    operands.add(context);
    operator = -1;
  }

  /**
   * Copies only the rendered string of the other rule, so the two stay independent; the copy's
   * operator is INVALID.
   */
  public ContextRule(ContextRule rule) {
    operands = new ArrayList<>();
    operator = -1;
    operands.add(rule.build());
  }

  /**
   * Reads the operand list and then the operator, the same order writeToParcel writes them.
   */
  public ContextRule(Parcel parcel) {
    operands = parcel.readArrayList(null);
    operator = parcel.readInt();
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeList(this.operands);
    parcel.writeInt(this.operator);
  }

  static {
    // Each value is the name placed in operands and matched by getCEContext; the two walking
    // entries reuse the private constants.
    contextMapping.put(Contexts.AT_HOME, "at_home");
    contextMapping.put(Contexts.AT_WORK, "at_work");
    contextMapping.put(Contexts.AT_TRAIN_STATION, "at_train_station");
    contextMapping.put(Contexts.AT_BUS_STATION, "at_bus_station");
    contextMapping.put(Contexts.AT_TAXI_STATION, "at_taxi_stand");
    contextMapping.put(Contexts.AT_AIRPORT, "at_airport");
    contextMapping.put(Contexts.AT_PARKING_LOT, "at_parking_lot");
    contextMapping.put(Contexts.AT_SUBWAY_STATION, "at_subway_station");
    contextMapping.put(Contexts.INDOOR, "indoor");
    contextMapping.put(Contexts.OUTDOOR, "outdoor");
    contextMapping.put(Contexts.AT_MOVIERENTAL, "at_movierental");
    contextMapping.put(Contexts.AT_PHARMACY, "at_pharmacy");
    contextMapping.put(Contexts.AT_SHOPPINGMALL, "at_shoppingmall");
    contextMapping.put(Contexts.AT_BOWLINGALLEY, "at_bowlingAlley");
    contextMapping.put(Contexts.AT_CASINO, "at_casino");
    contextMapping.put(Contexts.AT_MOVIETHEATER, "at_movieTheater");
    contextMapping.put(Contexts.AT_STADIUM, "at_stadium");
    contextMapping.put(Contexts.PLACES_OF_INTEREST, "places_of_interest");
    contextMapping.put(Contexts.AT_GYM, "at_gym");
    contextMapping.put(Contexts.AT_DENTIST, "at_dentist");
    contextMapping.put(Contexts.AT_DOCTOR, "at_doctor");
    contextMapping.put(Contexts.AT_HOSPITAL, "at_hospital");
    contextMapping.put(Contexts.AT_PHYSIOTHERAPIST, "at_physiotherapist");
    contextMapping.put(Contexts.AT_SPA, "at_spa");
    contextMapping.put(Contexts.AT_BAKERY, "at_bakery");
    contextMapping.put(Contexts.AT_BAR, "at_bar");
    contextMapping.put(Contexts.AT_CAFE, "at_cafe");
    contextMapping.put(Contexts.AT_RESTAURANT, "at_restaurant");
    contextMapping.put(Contexts.AT_NIGHT_CLUB, "at_night_club");
    contextMapping.put(Contexts.AT_PARK, "at_park");
    contextMapping.put(Contexts.AT_LIBRARY, "at_library");
    contextMapping.put(Contexts.AT_SCHOOL, "at_school");
    contextMapping.put(Contexts.AT_CAR_RENTAL, "at_car_rental");
    contextMapping.put(Contexts.AT_CAR_REPAIR, "at_car_repair");
    contextMapping.put(Contexts.AT_CAR_WASH, "at_car_wash");
    contextMapping.put(Contexts.AT_VETERINARY_CARE, "at_veterinary_care");
    contextMapping.put(Contexts.AT_PLACES_OF_WORSHIP, "at_places_of_worship");
    contextMapping.put(Contexts.AT_STORE, "at_store");
    contextMapping.put(Contexts.WALKING, "walking");
    contextMapping.put(Contexts.RUNNING, "running");
    contextMapping.put(Contexts.CYCLING, "on_bicycle");
    contextMapping.put(Contexts.STILL, "still");
    contextMapping.put(Contexts.IN_VEHICLE, "in_vehicle");
    contextMapping.put(Contexts.CALENDAR_MEETING, "calendar_meeting");
    contextMapping.put(Contexts.DRIVING, "driving");
    contextMapping.put(Contexts.SLEEP_PATTERN, "sleep_pattern");
    contextMapping.put(Contexts.CAR_DOCK, "connected_to_car_dock");
    contextMapping.put(Contexts.WIRED_HEADSET, "plugged_in_wired_headset");
    contextMapping.put(Contexts.BLUETOOTH_ACCESSORY_CONNECTED, "connected_to_bluetooth");
    contextMapping.put(Contexts.WIFI_AP_CONNECTED, "connected_to_wifi");
    contextMapping.put(Contexts.SCREEN_LOCK, "screen_lock");
    contextMapping.put(Contexts.ALARM_ALERT, "alarm_alert");
    contextMapping.put(Contexts.RINGER_VOLUME_SETTING, "ringer_volume_setting");
    contextMapping.put(Contexts.CHARGER_CONNECTION, "charging_status");
    contextMapping.put(Contexts.GPS_STATUS, "gps_status");
    contextMapping.put(Contexts.BATTERY_CHANGE, "battery_change");
    contextMapping.put(Contexts.APP_LAUNCH, "app_launch");
    contextMapping.put(Contexts.NOTIFICATION_INTERRUPT_FILTER_CHANGE, "interruption_filter");
    contextMapping.put(Contexts.NOTIFICATION_ADDED, "notification_add");
    contextMapping.put(Contexts.NOTIFICATION_REMOVED, "notification_remove");
    contextMapping.put(Contexts.TIME_CHANGED, "time_changed");
    contextMapping.put(Contexts.PERIODIC_APP_USAGE, "periodic_app_usage");
    contextMapping.put(Contexts.BLUETOOTH_SETTING, "bluetooth_setting");
    contextMapping.put(Contexts.WIFI_SETTING, "wifi_setting");
    contextMapping.put(Contexts.DND_SETTING, "dnd_setting");
    contextMapping.put(Contexts.NOTIFICATION_HISTORY_SETTING, "notification_history_setting");
    contextMapping.put(Contexts.TIMEZONE_CHANGE, "timezone_setting");
    contextMapping.put(Contexts.MOBILE_DATA_SETTING, "mobile_data_setting");
    contextMapping.put(Contexts.BATTERY_SAVER_MODE, "battery_saver_mode");
    contextMapping.put(Contexts.AIRPLANE_MODE, "airplane_mode");
    contextMapping.put(Contexts.CELLULAR_SIGNAL_STRENGTH, "cellular_signal_strength");
    contextMapping.put(Contexts.WALK_FROM_TRAIN_STATION, WALK_FROM_TRAIN_STATION);
    contextMapping.put(Contexts.WALK_FROM_BUS_STATION, WALK_FROM_BUS_STATION);
    contextMapping.put(Contexts.IN_FLIGHT, "in_flight");
    contextMapping.put(Contexts.SHORT_TRAVEL, "short_travel");
    contextMapping.put(Contexts.LONG_TRAVEL, "long_travel");
    contextMapping.put(Contexts.USER_AGE, "user_age");
    contextMapping.put(Contexts.USER_FITNESS, "user_fitness");
    contextMapping.put(Contexts.USER_INTEREST, "user_interest");
    contextMapping.put(Contexts.USER_LOCATION, "user_location");
    contextMapping.put(Contexts.USER_INTENT, "user_intent");
    contextMapping.put(Contexts.PERSONA, "persona");
  }
}
