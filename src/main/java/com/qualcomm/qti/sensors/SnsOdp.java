package com.qualcomm.qti.sensors;

public final class SnsOdp {
  private SnsOdp() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf enum {@code sns_odp_activity}
   */
  public enum sns_odp_activity
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_ACTIVITY_UNKNOWN = 0;</code>
     */
    SNS_ODP_ACTIVITY_UNKNOWN(0),
    /**
     * <code>SNS_ODP_ACTIVITY_STATIONARY = 1;</code>
     */
    SNS_ODP_ACTIVITY_STATIONARY(1),
    /**
     * <code>SNS_ODP_ACTIVITY_WALK = 2;</code>
     */
    SNS_ODP_ACTIVITY_WALK(2),
    /**
     * <code>SNS_ODP_ACTIVITY_RUN = 3;</code>
     */
    SNS_ODP_ACTIVITY_RUN(3),
    /**
     * <code>SNS_ODP_ACTIVITY_BIKE = 4;</code>
     */
    SNS_ODP_ACTIVITY_BIKE(4),
    /**
     * <code>SNS_ODP_ACTIVITY_MOTORIZED_VEHICLE = 5;</code>
     */
    SNS_ODP_ACTIVITY_MOTORIZED_VEHICLE(5),
    /**
     * <code>SNS_ODP_ACTIVITY_FLIGHT = 6;</code>
     */
    SNS_ODP_ACTIVITY_FLIGHT(6),
    ;

    /**
     * <code>SNS_ODP_ACTIVITY_UNKNOWN = 0;</code>
     */
    public static final int SNS_ODP_ACTIVITY_UNKNOWN_VALUE = 0;
    /**
     * <code>SNS_ODP_ACTIVITY_STATIONARY = 1;</code>
     */
    public static final int SNS_ODP_ACTIVITY_STATIONARY_VALUE = 1;
    /**
     * <code>SNS_ODP_ACTIVITY_WALK = 2;</code>
     */
    public static final int SNS_ODP_ACTIVITY_WALK_VALUE = 2;
    /**
     * <code>SNS_ODP_ACTIVITY_RUN = 3;</code>
     */
    public static final int SNS_ODP_ACTIVITY_RUN_VALUE = 3;
    /**
     * <code>SNS_ODP_ACTIVITY_BIKE = 4;</code>
     */
    public static final int SNS_ODP_ACTIVITY_BIKE_VALUE = 4;
    /**
     * <code>SNS_ODP_ACTIVITY_MOTORIZED_VEHICLE = 5;</code>
     */
    public static final int SNS_ODP_ACTIVITY_MOTORIZED_VEHICLE_VALUE = 5;
    /**
     * <code>SNS_ODP_ACTIVITY_FLIGHT = 6;</code>
     */
    public static final int SNS_ODP_ACTIVITY_FLIGHT_VALUE = 6;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_activity valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_activity forNumber(int value) {
      switch (value) {
        case 0: return SNS_ODP_ACTIVITY_UNKNOWN;
        case 1: return SNS_ODP_ACTIVITY_STATIONARY;
        case 2: return SNS_ODP_ACTIVITY_WALK;
        case 3: return SNS_ODP_ACTIVITY_RUN;
        case 4: return SNS_ODP_ACTIVITY_BIKE;
        case 5: return SNS_ODP_ACTIVITY_MOTORIZED_VEHICLE;
        case 6: return SNS_ODP_ACTIVITY_FLIGHT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_activity>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_activity> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_activity>() {
            public sns_odp_activity findValueByNumber(int number) {
              return sns_odp_activity.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_activityVerifier.INSTANCE;
    }

    public static final class sns_odp_activityVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_activityVerifier();
            private sns_odp_activityVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_activity.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_activity(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code sns_odp_fitness}
   */
  public enum sns_odp_fitness
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_FITNESS_UNKNOWN = 0;</code>
     */
    SNS_ODP_FITNESS_UNKNOWN(0),
    /**
     * <code>SNS_ODP_FITNESS_LOW = 1;</code>
     */
    SNS_ODP_FITNESS_LOW(1),
    /**
     * <code>SNS_ODP_FITNESS_MEDIUM = 2;</code>
     */
    SNS_ODP_FITNESS_MEDIUM(2),
    /**
     * <code>SNS_ODP_FITNESS_HIGH = 3;</code>
     */
    SNS_ODP_FITNESS_HIGH(3),
    ;

    /**
     * <code>SNS_ODP_FITNESS_UNKNOWN = 0;</code>
     */
    public static final int SNS_ODP_FITNESS_UNKNOWN_VALUE = 0;
    /**
     * <code>SNS_ODP_FITNESS_LOW = 1;</code>
     */
    public static final int SNS_ODP_FITNESS_LOW_VALUE = 1;
    /**
     * <code>SNS_ODP_FITNESS_MEDIUM = 2;</code>
     */
    public static final int SNS_ODP_FITNESS_MEDIUM_VALUE = 2;
    /**
     * <code>SNS_ODP_FITNESS_HIGH = 3;</code>
     */
    public static final int SNS_ODP_FITNESS_HIGH_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_fitness valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_fitness forNumber(int value) {
      switch (value) {
        case 0: return SNS_ODP_FITNESS_UNKNOWN;
        case 1: return SNS_ODP_FITNESS_LOW;
        case 2: return SNS_ODP_FITNESS_MEDIUM;
        case 3: return SNS_ODP_FITNESS_HIGH;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_fitness>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_fitness> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_fitness>() {
            public sns_odp_fitness findValueByNumber(int number) {
              return sns_odp_fitness.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_fitnessVerifier.INSTANCE;
    }

    public static final class sns_odp_fitnessVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_fitnessVerifier();
            private sns_odp_fitnessVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_fitness.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_fitness(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code sns_odp_age}
   */
  public enum sns_odp_age
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_AGE_UNKNOWN = 0;</code>
     */
    SNS_ODP_AGE_UNKNOWN(0),
    /**
     * <code>SNS_ODP_AGE_YOUNG_ADULT = 10;</code>
     */
    SNS_ODP_AGE_YOUNG_ADULT(10),
    /**
     * <code>SNS_ODP_AGE_ADULT = 20;</code>
     */
    SNS_ODP_AGE_ADULT(20),
    /**
     * <code>SNS_ODP_AGE_SENIOR_ADULT = 30;</code>
     */
    SNS_ODP_AGE_SENIOR_ADULT(30),
    ;

    /**
     * <code>SNS_ODP_AGE_UNKNOWN = 0;</code>
     */
    public static final int SNS_ODP_AGE_UNKNOWN_VALUE = 0;
    /**
     * <code>SNS_ODP_AGE_YOUNG_ADULT = 10;</code>
     */
    public static final int SNS_ODP_AGE_YOUNG_ADULT_VALUE = 10;
    /**
     * <code>SNS_ODP_AGE_ADULT = 20;</code>
     */
    public static final int SNS_ODP_AGE_ADULT_VALUE = 20;
    /**
     * <code>SNS_ODP_AGE_SENIOR_ADULT = 30;</code>
     */
    public static final int SNS_ODP_AGE_SENIOR_ADULT_VALUE = 30;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_age valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_age forNumber(int value) {
      switch (value) {
        case 0: return SNS_ODP_AGE_UNKNOWN;
        case 10: return SNS_ODP_AGE_YOUNG_ADULT;
        case 20: return SNS_ODP_AGE_ADULT;
        case 30: return SNS_ODP_AGE_SENIOR_ADULT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_age>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_age> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_age>() {
            public sns_odp_age findValueByNumber(int number) {
              return sns_odp_age.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_ageVerifier.INSTANCE;
    }

    public static final class sns_odp_ageVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_ageVerifier();
            private sns_odp_ageVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_age.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_age(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code sns_odp_intent}
   */
  public enum sns_odp_intent
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_INTENT_UNKNOWN = 0;</code>
     */
    SNS_ODP_INTENT_UNKNOWN(0),
    /**
     * <code>SNS_ODP_INTENT_TO_USE_VEHICLE = 1;</code>
     */
    SNS_ODP_INTENT_TO_USE_VEHICLE(1),
    /**
     * <code>SNS_ODP_INTENT_TO_GO_HOME = 2;</code>
     */
    SNS_ODP_INTENT_TO_GO_HOME(2),
    /**
     * <code>SNS_ODP_INTENT_TO_GO_TO_WORK = 3;</code>
     */
    SNS_ODP_INTENT_TO_GO_TO_WORK(3),
    ;

    /**
     * <code>SNS_ODP_INTENT_UNKNOWN = 0;</code>
     */
    public static final int SNS_ODP_INTENT_UNKNOWN_VALUE = 0;
    /**
     * <code>SNS_ODP_INTENT_TO_USE_VEHICLE = 1;</code>
     */
    public static final int SNS_ODP_INTENT_TO_USE_VEHICLE_VALUE = 1;
    /**
     * <code>SNS_ODP_INTENT_TO_GO_HOME = 2;</code>
     */
    public static final int SNS_ODP_INTENT_TO_GO_HOME_VALUE = 2;
    /**
     * <code>SNS_ODP_INTENT_TO_GO_TO_WORK = 3;</code>
     */
    public static final int SNS_ODP_INTENT_TO_GO_TO_WORK_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_intent valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_intent forNumber(int value) {
      switch (value) {
        case 0: return SNS_ODP_INTENT_UNKNOWN;
        case 1: return SNS_ODP_INTENT_TO_USE_VEHICLE;
        case 2: return SNS_ODP_INTENT_TO_GO_HOME;
        case 3: return SNS_ODP_INTENT_TO_GO_TO_WORK;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_intent>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_intent> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_intent>() {
            public sns_odp_intent findValueByNumber(int number) {
              return sns_odp_intent.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_intentVerifier.INSTANCE;
    }

    public static final class sns_odp_intentVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_intentVerifier();
            private sns_odp_intentVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_intent.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_intent(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code sns_odp_interest}
   */
  public enum sns_odp_interest
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_INTEREST_UNKNOWN = 0;</code>
     */
    SNS_ODP_INTEREST_UNKNOWN(0),
    /**
     * <code>SNS_ODP_INTEREST_TRAVEL = 1;</code>
     */
    SNS_ODP_INTEREST_TRAVEL(1),
    /**
     * <code>SNS_ODP_INTEREST_EXERCISE = 2;</code>
     */
    SNS_ODP_INTEREST_EXERCISE(2),
    ;

    /**
     * <code>SNS_ODP_INTEREST_UNKNOWN = 0;</code>
     */
    public static final int SNS_ODP_INTEREST_UNKNOWN_VALUE = 0;
    /**
     * <code>SNS_ODP_INTEREST_TRAVEL = 1;</code>
     */
    public static final int SNS_ODP_INTEREST_TRAVEL_VALUE = 1;
    /**
     * <code>SNS_ODP_INTEREST_EXERCISE = 2;</code>
     */
    public static final int SNS_ODP_INTEREST_EXERCISE_VALUE = 2;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_interest valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_interest forNumber(int value) {
      switch (value) {
        case 0: return SNS_ODP_INTEREST_UNKNOWN;
        case 1: return SNS_ODP_INTEREST_TRAVEL;
        case 2: return SNS_ODP_INTEREST_EXERCISE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_interest>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_interest> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_interest>() {
            public sns_odp_interest findValueByNumber(int number) {
              return sns_odp_interest.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_interestVerifier.INSTANCE;
    }

    public static final class sns_odp_interestVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_interestVerifier();
            private sns_odp_interestVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_interest.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_interest(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code sns_odp_location_type}
   */
  public enum sns_odp_location_type
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_LOCATION_TYPE_UNKNOWN = 0;</code>
     */
    SNS_ODP_LOCATION_TYPE_UNKNOWN(0),
    /**
     * <code>SNS_ODP_LOCATION_TYPE_HOME = 1;</code>
     */
    SNS_ODP_LOCATION_TYPE_HOME(1),
    /**
     * <code>SNS_ODP_LOCATION_TYPE_WORK = 2;</code>
     */
    SNS_ODP_LOCATION_TYPE_WORK(2),
    /**
     * <code>SNS_ODP_LOCATION_TYPE_SCHOOL = 3;</code>
     */
    SNS_ODP_LOCATION_TYPE_SCHOOL(3),
    /**
     * <code>SNS_ODP_LOCATION_TYPE_SHORT_TRAVEL = 4;</code>
     */
    SNS_ODP_LOCATION_TYPE_SHORT_TRAVEL(4),
    /**
     * <code>SNS_ODP_LOCATION_TYPE_LONG_TRAVEL = 5;</code>
     */
    SNS_ODP_LOCATION_TYPE_LONG_TRAVEL(5),
    /**
     * <code>SNS_ODP_LOCATION_TYPE_OTHER = 6;</code>
     */
    SNS_ODP_LOCATION_TYPE_OTHER(6),
    ;

    /**
     * <code>SNS_ODP_LOCATION_TYPE_UNKNOWN = 0;</code>
     */
    public static final int SNS_ODP_LOCATION_TYPE_UNKNOWN_VALUE = 0;
    /**
     * <code>SNS_ODP_LOCATION_TYPE_HOME = 1;</code>
     */
    public static final int SNS_ODP_LOCATION_TYPE_HOME_VALUE = 1;
    /**
     * <code>SNS_ODP_LOCATION_TYPE_WORK = 2;</code>
     */
    public static final int SNS_ODP_LOCATION_TYPE_WORK_VALUE = 2;
    /**
     * <code>SNS_ODP_LOCATION_TYPE_SCHOOL = 3;</code>
     */
    public static final int SNS_ODP_LOCATION_TYPE_SCHOOL_VALUE = 3;
    /**
     * <code>SNS_ODP_LOCATION_TYPE_SHORT_TRAVEL = 4;</code>
     */
    public static final int SNS_ODP_LOCATION_TYPE_SHORT_TRAVEL_VALUE = 4;
    /**
     * <code>SNS_ODP_LOCATION_TYPE_LONG_TRAVEL = 5;</code>
     */
    public static final int SNS_ODP_LOCATION_TYPE_LONG_TRAVEL_VALUE = 5;
    /**
     * <code>SNS_ODP_LOCATION_TYPE_OTHER = 6;</code>
     */
    public static final int SNS_ODP_LOCATION_TYPE_OTHER_VALUE = 6;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_location_type valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_location_type forNumber(int value) {
      switch (value) {
        case 0: return SNS_ODP_LOCATION_TYPE_UNKNOWN;
        case 1: return SNS_ODP_LOCATION_TYPE_HOME;
        case 2: return SNS_ODP_LOCATION_TYPE_WORK;
        case 3: return SNS_ODP_LOCATION_TYPE_SCHOOL;
        case 4: return SNS_ODP_LOCATION_TYPE_SHORT_TRAVEL;
        case 5: return SNS_ODP_LOCATION_TYPE_LONG_TRAVEL;
        case 6: return SNS_ODP_LOCATION_TYPE_OTHER;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_location_type>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_location_type> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_location_type>() {
            public sns_odp_location_type findValueByNumber(int number) {
              return sns_odp_location_type.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_location_typeVerifier.INSTANCE;
    }

    public static final class sns_odp_location_typeVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_location_typeVerifier();
            private sns_odp_location_typeVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_location_type.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_location_type(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code sns_odp_confidence}
   */
  public enum sns_odp_confidence
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_CONFIDENCE_UNKNOWN = 0;</code>
     */
    SNS_ODP_CONFIDENCE_UNKNOWN(0),
    /**
     * <code>SNS_ODP_CONFIDENCE_LOW = 1;</code>
     */
    SNS_ODP_CONFIDENCE_LOW(1),
    /**
     * <code>SNS_ODP_CONFIDENCE_MEDIUM = 2;</code>
     */
    SNS_ODP_CONFIDENCE_MEDIUM(2),
    /**
     * <code>SNS_ODP_CONFIDENCE_HIGH = 3;</code>
     */
    SNS_ODP_CONFIDENCE_HIGH(3),
    ;

    /**
     * <code>SNS_ODP_CONFIDENCE_UNKNOWN = 0;</code>
     */
    public static final int SNS_ODP_CONFIDENCE_UNKNOWN_VALUE = 0;
    /**
     * <code>SNS_ODP_CONFIDENCE_LOW = 1;</code>
     */
    public static final int SNS_ODP_CONFIDENCE_LOW_VALUE = 1;
    /**
     * <code>SNS_ODP_CONFIDENCE_MEDIUM = 2;</code>
     */
    public static final int SNS_ODP_CONFIDENCE_MEDIUM_VALUE = 2;
    /**
     * <code>SNS_ODP_CONFIDENCE_HIGH = 3;</code>
     */
    public static final int SNS_ODP_CONFIDENCE_HIGH_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_confidence valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_confidence forNumber(int value) {
      switch (value) {
        case 0: return SNS_ODP_CONFIDENCE_UNKNOWN;
        case 1: return SNS_ODP_CONFIDENCE_LOW;
        case 2: return SNS_ODP_CONFIDENCE_MEDIUM;
        case 3: return SNS_ODP_CONFIDENCE_HIGH;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_confidence>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_confidence> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_confidence>() {
            public sns_odp_confidence findValueByNumber(int number) {
              return sns_odp_confidence.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_confidenceVerifier.INSTANCE;
    }

    public static final class sns_odp_confidenceVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_confidenceVerifier();
            private sns_odp_confidenceVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_confidence.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_confidence(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code sns_odp_msgid}
   */
  public enum sns_odp_msgid
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_ON_CHANGE_CONFIG = 515;</code>
     */
    SNS_ODP_MSGID_SNS_ODP_ON_CHANGE_CONFIG(515),
    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_USER_ATTRIBUTE_EVENT = 771;</code>
     */
    SNS_ODP_MSGID_SNS_ODP_USER_ATTRIBUTE_EVENT(771),
    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_USER_INTENT_EVENT = 772;</code>
     */
    SNS_ODP_MSGID_SNS_ODP_USER_INTENT_EVENT(772),
    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_CONFIG_EVENT = 773;</code>
     */
    SNS_ODP_MSGID_SNS_ODP_CONFIG_EVENT(773),
    ;

    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_ON_CHANGE_CONFIG = 515;</code>
     */
    public static final int SNS_ODP_MSGID_SNS_ODP_ON_CHANGE_CONFIG_VALUE = 515;
    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_USER_ATTRIBUTE_EVENT = 771;</code>
     */
    public static final int SNS_ODP_MSGID_SNS_ODP_USER_ATTRIBUTE_EVENT_VALUE = 771;
    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_USER_INTENT_EVENT = 772;</code>
     */
    public static final int SNS_ODP_MSGID_SNS_ODP_USER_INTENT_EVENT_VALUE = 772;
    /**
     * <code>SNS_ODP_MSGID_SNS_ODP_CONFIG_EVENT = 773;</code>
     */
    public static final int SNS_ODP_MSGID_SNS_ODP_CONFIG_EVENT_VALUE = 773;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static sns_odp_msgid valueOf(int value) {
      return forNumber(value);
    }

    public static sns_odp_msgid forNumber(int value) {
      switch (value) {
        case 515: return SNS_ODP_MSGID_SNS_ODP_ON_CHANGE_CONFIG;
        case 771: return SNS_ODP_MSGID_SNS_ODP_USER_ATTRIBUTE_EVENT;
        case 772: return SNS_ODP_MSGID_SNS_ODP_USER_INTENT_EVENT;
        case 773: return SNS_ODP_MSGID_SNS_ODP_CONFIG_EVENT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<sns_odp_msgid>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        sns_odp_msgid> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<sns_odp_msgid>() {
            public sns_odp_msgid findValueByNumber(int number) {
              return sns_odp_msgid.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return sns_odp_msgidVerifier.INSTANCE;
    }

    public static final class sns_odp_msgidVerifier implements
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new sns_odp_msgidVerifier();
            private sns_odp_msgidVerifier() {
            }
            public boolean isInRange(int number) {
              return sns_odp_msgid.forNumber(number) != null;
            }
          };

    private final int value;

    sns_odp_msgid(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf type {@code sns_odp_on_change_config}
   */
  public static final class sns_odp_on_change_config extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_on_change_config, sns_odp_on_change_config.Builder> implements
      sns_odp_on_change_configOrBuilder {
    // Use sns_odp_on_change_config.newBuilder() to construct.
    private sns_odp_on_change_config() {
    }

    public static sns_odp_on_change_config parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_on_change_config parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_on_change_config parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_on_change_config parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_on_change_config parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_on_change_config parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_on_change_config parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_on_change_config parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_on_change_config parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_on_change_config parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_on_change_config parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_on_change_config parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_on_change_config prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_on_change_config();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = null;
            java.lang.String info =
              "\u0001\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_on_change_config> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_on_change_config.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_on_change_config>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    /**
     * Protobuf type {@code sns_odp_on_change_config}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_on_change_config, Builder> implements
        com.qualcomm.qti.sensors.SnsOdp.sns_odp_on_change_configOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_on_change_config.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    private static final sns_odp_on_change_config DEFAULT_INSTANCE;
    static {
      sns_odp_on_change_config defaultInstance = new sns_odp_on_change_config();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_on_change_config.class, defaultInstance);
    }

    public static sns_odp_on_change_config getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_on_change_config> PARSER;

    public static com.google.protobuf.Parser<sns_odp_on_change_config> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_on_change_configOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }

  /**
   * Protobuf type {@code sns_odp_interest_msg}
   */
  public static final class sns_odp_interest_msg extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_interest_msg, sns_odp_interest_msg.Builder> implements
      sns_odp_interest_msgOrBuilder {
    private sns_odp_interest_msg() {
    }
    private int bitField0_;
    public static final int INTEREST_FIELD_NUMBER = 1;
    private int interest_;
    @java.lang.Override
    public boolean hasInterest() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest getInterest() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest.forNumber(interest_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest.SNS_ODP_INTEREST_UNKNOWN : result;
    }
    private void setInterest(com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest value) {
      interest_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearInterest() {
      bitField0_ = (bitField0_ & ~0x00000001);
      interest_ = 0;
    }

    public static sns_odp_interest_msg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_interest_msg parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_interest_msg parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_interest_msg parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_interest_msg parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_interest_msg parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_interest_msg parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_interest_msg parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_interest_msg parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_interest_msg parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_interest_msg parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_interest_msg parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_interest_msg prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_interest_msg}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_interest_msg, Builder> implements
        sns_odp_interest_msgOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest_msg.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasInterest() {
        return instance.hasInterest();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest getInterest() {
        return instance.getInterest();
      }
      public Builder setInterest(com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest value) {
        copyOnWrite();
        instance.setInterest(value);
        return this;
      }
      public Builder clearInterest() {
        copyOnWrite();
        instance.clearInterest();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_interest_msg();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "interest_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u100c\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_interest_msg> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_interest_msg.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_interest_msg>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_interest_msg DEFAULT_INSTANCE;
    static {
      sns_odp_interest_msg defaultInstance = new sns_odp_interest_msg();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_interest_msg.class, defaultInstance);
    }

    public static sns_odp_interest_msg getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_interest_msg> PARSER;

    public static com.google.protobuf.Parser<sns_odp_interest_msg> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_interest_msgOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasInterest();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest getInterest();
  }

  /**
   * Protobuf type {@code sns_odp_user_interest}
   */
  public static final class sns_odp_user_interest extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_interest, sns_odp_user_interest.Builder> implements
      sns_odp_user_interestOrBuilder {
    private sns_odp_user_interest() {
      interests_ = emptyProtobufList();
    }
    public static final int INTERESTS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<sns_odp_interest_msg> interests_;
    @java.lang.Override
    public java.util.List<sns_odp_interest_msg> getInterestsList() {
      return interests_;
    }
    public java.util.List<? extends sns_odp_interest_msgOrBuilder> 
        getInterestsOrBuilderList() {
      return interests_;
    }
    @java.lang.Override
    public int getInterestsCount() {
      return interests_.size();
    }
    @java.lang.Override
    public sns_odp_interest_msg getInterests(int index) {
      return interests_.get(index);
    }
    public sns_odp_interest_msgOrBuilder getInterestsOrBuilder(
        int index) {
      return interests_.get(index);
    }
    private void ensureInterestsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<sns_odp_interest_msg> tmp = interests_;
      if (!tmp.isModifiable()) {
        interests_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setInterests(
        int index, sns_odp_interest_msg value) {
      value.getClass();
  ensureInterestsIsMutable();
      interests_.set(index, value);
    }
    private void addInterests(sns_odp_interest_msg value) {
      value.getClass();
  ensureInterestsIsMutable();
      interests_.add(value);
    }
    private void addInterests(
        int index, sns_odp_interest_msg value) {
      value.getClass();
  ensureInterestsIsMutable();
      interests_.add(index, value);
    }
    private void addAllInterests(
        java.lang.Iterable<? extends sns_odp_interest_msg> values) {
      ensureInterestsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, interests_);
    }
    private void clearInterests() {
      interests_ = emptyProtobufList();
    }
    private void removeInterests(int index) {
      ensureInterestsIsMutable();
      interests_.remove(index);
    }

    public static sns_odp_user_interest parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_interest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_interest parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_interest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_interest parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_interest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_interest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_interest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_interest parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_interest parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_interest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_interest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_interest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_interest}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_interest, Builder> implements
        sns_odp_user_interestOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<sns_odp_interest_msg> getInterestsList() {
        return java.util.Collections.unmodifiableList(
            instance.getInterestsList());
      }
      @java.lang.Override
      public int getInterestsCount() {
        return instance.getInterestsCount();
      }
      @java.lang.Override
      public sns_odp_interest_msg getInterests(int index) {
        return instance.getInterests(index);
      }
      public Builder setInterests(
          int index, sns_odp_interest_msg value) {
        copyOnWrite();
        instance.setInterests(index, value);
        return this;
      }
      public Builder setInterests(
          int index, sns_odp_interest_msg.Builder builderForValue) {
        copyOnWrite();
        instance.setInterests(index,
            builderForValue.build());
        return this;
      }
      public Builder addInterests(sns_odp_interest_msg value) {
        copyOnWrite();
        instance.addInterests(value);
        return this;
      }
      public Builder addInterests(
          int index, sns_odp_interest_msg value) {
        copyOnWrite();
        instance.addInterests(index, value);
        return this;
      }
      public Builder addInterests(
          sns_odp_interest_msg.Builder builderForValue) {
        copyOnWrite();
        instance.addInterests(builderForValue.build());
        return this;
      }
      public Builder addInterests(
          int index, sns_odp_interest_msg.Builder builderForValue) {
        copyOnWrite();
        instance.addInterests(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllInterests(
          java.lang.Iterable<? extends sns_odp_interest_msg> values) {
        copyOnWrite();
        instance.addAllInterests(values);
        return this;
      }
      public Builder clearInterests() {
        copyOnWrite();
        instance.clearInterests();
        return this;
      }
      public Builder removeInterests(int index) {
        copyOnWrite();
        instance.removeInterests(index);
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_interest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "interests_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_interest_msg.class,
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_interest> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_interest.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_interest>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_interest DEFAULT_INSTANCE;
    static {
      sns_odp_user_interest defaultInstance = new sns_odp_user_interest();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_interest.class, defaultInstance);
    }

    public static sns_odp_user_interest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_interest> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_interest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_interestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<sns_odp_interest_msg> getInterestsList();
    sns_odp_interest_msg getInterests(int index);
    int getInterestsCount();
  }

  /**
   * Protobuf type {@code sns_odp_user_location}
   */
  public static final class sns_odp_user_location extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_location, sns_odp_user_location.Builder> implements
      sns_odp_user_locationOrBuilder {
    private sns_odp_user_location() {
      dimension_ = emptyIntList();
    }
    private int bitField0_;
    public static final int DIMENSION_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.IntList dimension_;
    @java.lang.Override
    public java.util.List<Integer>
        getDimensionList() {
      return dimension_;
    }
    @java.lang.Override
    public int getDimensionCount() {
      return dimension_.size();
    }
    @java.lang.Override
    public int getDimension(int index) {
      return dimension_.getInt(index);
    }
    private void ensureDimensionIsMutable() {
      com.google.protobuf.Internal.IntList tmp = dimension_;
      if (!tmp.isModifiable()) {
        dimension_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setDimension(
        int index, int value) {
      ensureDimensionIsMutable();
      dimension_.setInt(index, value);
    }
    private void addDimension(int value) {
      ensureDimensionIsMutable();
      dimension_.addInt(value);
    }
    private void addAllDimension(
        java.lang.Iterable<? extends Integer> values) {
      ensureDimensionIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, dimension_);
    }
    private void clearDimension() {
      dimension_ = emptyIntList();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;
    @java.lang.Override
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {
      bitField0_ |= 0x00000001;
      timestamp_ = value;
    }
    private void clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000001);
      timestamp_ = 0L;
    }

    public static sns_odp_user_location parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_location parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_location parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_location parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_location parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_location parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_location parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_location parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_location parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_location parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_location parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_location parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_location prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_location}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_location, Builder> implements
        sns_odp_user_locationOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<Integer>
          getDimensionList() {
        return java.util.Collections.unmodifiableList(
            instance.getDimensionList());
      }
      @java.lang.Override
      public int getDimensionCount() {
        return instance.getDimensionCount();
      }
      @java.lang.Override
      public int getDimension(int index) {
        return instance.getDimension(index);
      }
      public Builder setDimension(
          int index, int value) {
        copyOnWrite();
        instance.setDimension(index, value);
        return this;
      }
      public Builder addDimension(int value) {
        copyOnWrite();
        instance.addDimension(value);
        return this;
      }
      public Builder addAllDimension(
          java.lang.Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllDimension(values);
        return this;
      }
      public Builder clearDimension() {
        copyOnWrite();
        instance.clearDimension();
        return this;
      }

      @java.lang.Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      @java.lang.Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }
      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_location();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "dimension_",
              "timestamp_",
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0016\u0002\u1003\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_location> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_location.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_location>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_location DEFAULT_INSTANCE;
    static {
      sns_odp_user_location defaultInstance = new sns_odp_user_location();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_location.class, defaultInstance);
    }

    public static sns_odp_user_location getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_location> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_location> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_locationOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<Integer> getDimensionList();
    int getDimensionCount();
    int getDimension(int index);

    boolean hasTimestamp();
    long getTimestamp();
  }

  /**
   * Protobuf type {@code sns_odp_user_age}
   */
  public static final class sns_odp_user_age extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_age, sns_odp_user_age.Builder> implements
      sns_odp_user_ageOrBuilder {
    private sns_odp_user_age() {
    }
    private int bitField0_;
    public static final int AGE_FIELD_NUMBER = 1;
    private int age_;
    @java.lang.Override
    public boolean hasAge() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_age getAge() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_age result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_age.forNumber(age_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_age.SNS_ODP_AGE_UNKNOWN : result;
    }
    private void setAge(com.qualcomm.qti.sensors.SnsOdp.sns_odp_age value) {
      age_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearAge() {
      bitField0_ = (bitField0_ & ~0x00000001);
      age_ = 0;
    }

    public static final int CONFIDENCE_FIELD_NUMBER = 100;
    private int confidence_;
    @java.lang.Override
    public boolean hasConfidence() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.forNumber(confidence_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.SNS_ODP_CONFIDENCE_UNKNOWN : result;
    }
    private void setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
      confidence_ = value.getNumber();
      bitField0_ |= 0x00000002;
    }
    private void clearConfidence() {
      bitField0_ = (bitField0_ & ~0x00000002);
      confidence_ = 0;
    }

    public static sns_odp_user_age parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_age parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_age parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_age parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_age parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_age parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_age parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_age parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_age parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_age parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_age parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_age parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_age prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_age}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_age, Builder> implements
        sns_odp_user_ageOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasAge() {
        return instance.hasAge();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_age getAge() {
        return instance.getAge();
      }
      public Builder setAge(com.qualcomm.qti.sensors.SnsOdp.sns_odp_age value) {
        copyOnWrite();
        instance.setAge(value);
        return this;
      }
      public Builder clearAge() {
        copyOnWrite();
        instance.clearAge();
        return this;
      }

      @java.lang.Override
      public boolean hasConfidence() {
        return instance.hasConfidence();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
        return instance.getConfidence();
      }
      public Builder setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
        copyOnWrite();
        instance.setConfidence(value);
        return this;
      }
      public Builder clearConfidence() {
        copyOnWrite();
        instance.clearConfidence();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_age();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "age_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_age.internalGetVerifier(),
              "confidence_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0002\u0000\u0001\u0001d\u0002\u0000\u0000\u0000\u0001\u100c\u0000d\u100c" +
                "\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_age> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_age.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_age>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_age DEFAULT_INSTANCE;
    static {
      sns_odp_user_age defaultInstance = new sns_odp_user_age();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_age.class, defaultInstance);
    }

    public static sns_odp_user_age getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_age> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_age> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_ageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasAge();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_age getAge();

    boolean hasConfidence();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence();
  }

  /**
   * Protobuf type {@code sns_odp_user_fitness}
   */
  public static final class sns_odp_user_fitness extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_fitness, sns_odp_user_fitness.Builder> implements
      sns_odp_user_fitnessOrBuilder {
    private sns_odp_user_fitness() {
    }
    private int bitField0_;
    public static final int FITNESS_FIELD_NUMBER = 1;
    private int fitness_;
    @java.lang.Override
    public boolean hasFitness() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness getFitness() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness.forNumber(fitness_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness.SNS_ODP_FITNESS_UNKNOWN : result;
    }
    private void setFitness(com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness value) {
      fitness_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearFitness() {
      bitField0_ = (bitField0_ & ~0x00000001);
      fitness_ = 0;
    }

    public static sns_odp_user_fitness parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_fitness parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_fitness parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_fitness parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_fitness parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_fitness parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_fitness parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_fitness parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_fitness parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_fitness parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_fitness parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_fitness parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_fitness prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_fitness}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_fitness, Builder> implements
        sns_odp_user_fitnessOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasFitness() {
        return instance.hasFitness();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness getFitness() {
        return instance.getFitness();
      }
      public Builder setFitness(com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness value) {
        copyOnWrite();
        instance.setFitness(value);
        return this;
      }
      public Builder clearFitness() {
        copyOnWrite();
        instance.clearFitness();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_fitness();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "fitness_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u100c\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_fitness> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_fitness.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_fitness>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_fitness DEFAULT_INSTANCE;
    static {
      sns_odp_user_fitness defaultInstance = new sns_odp_user_fitness();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_fitness.class, defaultInstance);
    }

    public static sns_odp_user_fitness getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_fitness> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_fitness> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_fitnessOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasFitness();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness getFitness();
  }

  /**
   * Protobuf type {@code sns_odp_user_current_activity}
   */
  public static final class sns_odp_user_current_activity extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_current_activity, sns_odp_user_current_activity.Builder> implements
      sns_odp_user_current_activityOrBuilder {
    private sns_odp_user_current_activity() {
    }
    private int bitField0_;
    public static final int ACTIVITY_FIELD_NUMBER = 1;
    private int activity_;
    @java.lang.Override
    public boolean hasActivity() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity getActivity() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity.forNumber(activity_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity.SNS_ODP_ACTIVITY_UNKNOWN : result;
    }
    private void setActivity(com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity value) {
      activity_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearActivity() {
      bitField0_ = (bitField0_ & ~0x00000001);
      activity_ = 0;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;
    @java.lang.Override
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {
      bitField0_ |= 0x00000002;
      timestamp_ = value;
    }
    private void clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000002);
      timestamp_ = 0L;
    }

    public static final int CONFIDENCE_FIELD_NUMBER = 100;
    private int confidence_;
    @java.lang.Override
    public boolean hasConfidence() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.forNumber(confidence_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.SNS_ODP_CONFIDENCE_UNKNOWN : result;
    }
    private void setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
      confidence_ = value.getNumber();
      bitField0_ |= 0x00000004;
    }
    private void clearConfidence() {
      bitField0_ = (bitField0_ & ~0x00000004);
      confidence_ = 0;
    }

    public static sns_odp_user_current_activity parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_current_activity parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_current_activity parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_current_activity parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_current_activity parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_current_activity parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_current_activity parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_current_activity parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_current_activity parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_current_activity parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_current_activity parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_current_activity parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_current_activity prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_current_activity}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_current_activity, Builder> implements
        sns_odp_user_current_activityOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasActivity() {
        return instance.hasActivity();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity getActivity() {
        return instance.getActivity();
      }
      public Builder setActivity(com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity value) {
        copyOnWrite();
        instance.setActivity(value);
        return this;
      }
      public Builder clearActivity() {
        copyOnWrite();
        instance.clearActivity();
        return this;
      }

      @java.lang.Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      @java.lang.Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }
      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      @java.lang.Override
      public boolean hasConfidence() {
        return instance.hasConfidence();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
        return instance.getConfidence();
      }
      public Builder setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
        copyOnWrite();
        instance.setConfidence(value);
        return this;
      }
      public Builder clearConfidence() {
        copyOnWrite();
        instance.clearConfidence();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_current_activity();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "activity_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity.internalGetVerifier(),
              "timestamp_",
              "confidence_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001d\u0003\u0000\u0000\u0000\u0001\u100c\u0000\u0002\u1003" +
                "\u0001d\u100c\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_current_activity> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_current_activity.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_current_activity>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_current_activity DEFAULT_INSTANCE;
    static {
      sns_odp_user_current_activity defaultInstance = new sns_odp_user_current_activity();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_current_activity.class, defaultInstance);
    }

    public static sns_odp_user_current_activity getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_current_activity> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_current_activity> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_current_activityOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasActivity();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity getActivity();

    boolean hasTimestamp();
    long getTimestamp();

    boolean hasConfidence();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence();
  }

  /**
   * Protobuf type {@code sns_odp_user_location_type}
   */
  public static final class sns_odp_user_location_type extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_location_type, sns_odp_user_location_type.Builder> implements
      sns_odp_user_location_typeOrBuilder {
    private sns_odp_user_location_type() {
    }
    private int bitField0_;
    public static final int LOCATION_TYPE_FIELD_NUMBER = 1;
    private int locationType_;
    @java.lang.Override
    public boolean hasLocationType() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type getLocationType() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type.forNumber(locationType_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type.SNS_ODP_LOCATION_TYPE_UNKNOWN : result;
    }
    private void setLocationType(com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type value) {
      locationType_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearLocationType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      locationType_ = 0;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;
    @java.lang.Override
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {
      bitField0_ |= 0x00000002;
      timestamp_ = value;
    }
    private void clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000002);
      timestamp_ = 0L;
    }

    public static final int CONFIDENCE_FIELD_NUMBER = 100;
    private int confidence_;
    @java.lang.Override
    public boolean hasConfidence() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.forNumber(confidence_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.SNS_ODP_CONFIDENCE_UNKNOWN : result;
    }
    private void setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
      confidence_ = value.getNumber();
      bitField0_ |= 0x00000004;
    }
    private void clearConfidence() {
      bitField0_ = (bitField0_ & ~0x00000004);
      confidence_ = 0;
    }

    public static sns_odp_user_location_type parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_location_type parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_location_type parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_location_type parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_location_type parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_location_type parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_location_type parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_location_type parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_location_type parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_location_type parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_location_type parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_location_type parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_location_type prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_location_type}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_location_type, Builder> implements
        sns_odp_user_location_typeOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasLocationType() {
        return instance.hasLocationType();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type getLocationType() {
        return instance.getLocationType();
      }
      public Builder setLocationType(com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type value) {
        copyOnWrite();
        instance.setLocationType(value);
        return this;
      }
      public Builder clearLocationType() {
        copyOnWrite();
        instance.clearLocationType();
        return this;
      }

      @java.lang.Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      @java.lang.Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }
      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      @java.lang.Override
      public boolean hasConfidence() {
        return instance.hasConfidence();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
        return instance.getConfidence();
      }
      public Builder setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
        copyOnWrite();
        instance.setConfidence(value);
        return this;
      }
      public Builder clearConfidence() {
        copyOnWrite();
        instance.clearConfidence();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_location_type();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "locationType_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type.internalGetVerifier(),
              "timestamp_",
              "confidence_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001d\u0003\u0000\u0000\u0000\u0001\u100c\u0000\u0002\u1003" +
                "\u0001d\u100c\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_location_type> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_location_type.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_location_type>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_location_type DEFAULT_INSTANCE;
    static {
      sns_odp_user_location_type defaultInstance = new sns_odp_user_location_type();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_location_type.class, defaultInstance);
    }

    public static sns_odp_user_location_type getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_location_type> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_location_type> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_location_typeOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasLocationType();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type getLocationType();

    boolean hasTimestamp();
    long getTimestamp();

    boolean hasConfidence();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence();
  }

  /**
   * Protobuf type {@code sns_odp_user_intent_event}
   */
  public static final class sns_odp_user_intent_event extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_intent_event, sns_odp_user_intent_event.Builder> implements
      sns_odp_user_intent_eventOrBuilder {
    private sns_odp_user_intent_event() {
    }
    private int bitField0_;
    public static final int INTENT_FIELD_NUMBER = 1;
    private int intent_;
    @java.lang.Override
    public boolean hasIntent() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent getIntent() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent.forNumber(intent_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent.SNS_ODP_INTENT_UNKNOWN : result;
    }
    private void setIntent(com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent value) {
      intent_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }
    private void clearIntent() {
      bitField0_ = (bitField0_ & ~0x00000001);
      intent_ = 0;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;
    @java.lang.Override
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {
      bitField0_ |= 0x00000002;
      timestamp_ = value;
    }
    private void clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000002);
      timestamp_ = 0L;
    }

    public static final int CONFIDENCE_FIELD_NUMBER = 100;
    private int confidence_;
    @java.lang.Override
    public boolean hasConfidence() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
      com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence result = com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.forNumber(confidence_);
      return result == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.SNS_ODP_CONFIDENCE_UNKNOWN : result;
    }
    private void setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
      confidence_ = value.getNumber();
      bitField0_ |= 0x00000004;
    }
    private void clearConfidence() {
      bitField0_ = (bitField0_ & ~0x00000004);
      confidence_ = 0;
    }

    public static sns_odp_user_intent_event parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_intent_event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_intent_event parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_intent_event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_intent_event parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_intent_event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_intent_event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_intent_event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_intent_event parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_intent_event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_intent_event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_intent_event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_intent_event prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_intent_event}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_intent_event, Builder> implements
        sns_odp_user_intent_eventOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_intent_event.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasIntent() {
        return instance.hasIntent();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent getIntent() {
        return instance.getIntent();
      }
      public Builder setIntent(com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent value) {
        copyOnWrite();
        instance.setIntent(value);
        return this;
      }
      public Builder clearIntent() {
        copyOnWrite();
        instance.clearIntent();
        return this;
      }

      @java.lang.Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      @java.lang.Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }
      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      @java.lang.Override
      public boolean hasConfidence() {
        return instance.hasConfidence();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence() {
        return instance.getConfidence();
      }
      public Builder setConfidence(com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence value) {
        copyOnWrite();
        instance.setConfidence(value);
        return this;
      }
      public Builder clearConfidence() {
        copyOnWrite();
        instance.clearConfidence();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_intent_event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "intent_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent.internalGetVerifier(),
              "timestamp_",
              "confidence_",
              com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence.internalGetVerifier(),
            };
            java.lang.String info =
                "\u0001\u0003\u0000\u0001\u0001d\u0003\u0000\u0000\u0000\u0001\u100c\u0000\u0002\u1003" +
                "\u0001d\u100c\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_intent_event> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_intent_event.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_intent_event>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_intent_event DEFAULT_INSTANCE;
    static {
      sns_odp_user_intent_event defaultInstance = new sns_odp_user_intent_event();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_intent_event.class, defaultInstance);
    }

    public static sns_odp_user_intent_event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_intent_event> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_intent_event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_intent_eventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasIntent();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_intent getIntent();

    boolean hasTimestamp();
    long getTimestamp();

    boolean hasConfidence();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence getConfidence();
  }

  /**
   * Protobuf type {@code sns_odp_config_event}
   */
  public static final class sns_odp_config_event extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_config_event, sns_odp_config_event.Builder> implements
      sns_odp_config_eventOrBuilder {
    private sns_odp_config_event() {
      userAttributeTypes_ = emptyIntList();
    }
    public static final int USER_ATTRIBUTE_TYPES_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.IntList userAttributeTypes_;
    @java.lang.Override
    public java.util.List<Integer>
        getUserAttributeTypesList() {
      return userAttributeTypes_;
    }
    @java.lang.Override
    public int getUserAttributeTypesCount() {
      return userAttributeTypes_.size();
    }
    @java.lang.Override
    public int getUserAttributeTypes(int index) {
      return userAttributeTypes_.getInt(index);
    }
    private void ensureUserAttributeTypesIsMutable() {
      com.google.protobuf.Internal.IntList tmp = userAttributeTypes_;
      if (!tmp.isModifiable()) {
        userAttributeTypes_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setUserAttributeTypes(
        int index, int value) {
      ensureUserAttributeTypesIsMutable();
      userAttributeTypes_.setInt(index, value);
    }
    private void addUserAttributeTypes(int value) {
      ensureUserAttributeTypesIsMutable();
      userAttributeTypes_.addInt(value);
    }
    private void addAllUserAttributeTypes(
        java.lang.Iterable<? extends Integer> values) {
      ensureUserAttributeTypesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, userAttributeTypes_);
    }
    private void clearUserAttributeTypes() {
      userAttributeTypes_ = emptyIntList();
    }

    public static sns_odp_config_event parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_config_event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_config_event parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_config_event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_config_event parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_config_event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_config_event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_config_event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_config_event parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_config_event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_config_event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_config_event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_config_event prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_config_event}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_config_event, Builder> implements
        sns_odp_config_eventOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_config_event.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<Integer>
          getUserAttributeTypesList() {
        return java.util.Collections.unmodifiableList(
            instance.getUserAttributeTypesList());
      }
      @java.lang.Override
      public int getUserAttributeTypesCount() {
        return instance.getUserAttributeTypesCount();
      }
      @java.lang.Override
      public int getUserAttributeTypes(int index) {
        return instance.getUserAttributeTypes(index);
      }
      public Builder setUserAttributeTypes(
          int index, int value) {
        copyOnWrite();
        instance.setUserAttributeTypes(index, value);
        return this;
      }
      public Builder addUserAttributeTypes(int value) {
        copyOnWrite();
        instance.addUserAttributeTypes(value);
        return this;
      }
      public Builder addAllUserAttributeTypes(
          java.lang.Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllUserAttributeTypes(values);
        return this;
      }
      public Builder clearUserAttributeTypes() {
        copyOnWrite();
        instance.clearUserAttributeTypes();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_config_event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "userAttributeTypes_",
            };
            java.lang.String info =
                "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001d";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_config_event> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_config_event.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_config_event>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_config_event DEFAULT_INSTANCE;
    static {
      sns_odp_config_event defaultInstance = new sns_odp_config_event();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_config_event.class, defaultInstance);
    }

    public static sns_odp_config_event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_config_event> PARSER;

    public static com.google.protobuf.Parser<sns_odp_config_event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_config_eventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<Integer> getUserAttributeTypesList();
    int getUserAttributeTypesCount();
    int getUserAttributeTypes(int index);
  }

  /**
   * Protobuf type {@code sns_odp_user_attribute_event}
   */
  public static final class sns_odp_user_attribute_event extends
      com.google.protobuf.GeneratedMessageLite<
          sns_odp_user_attribute_event, sns_odp_user_attribute_event.Builder> implements
      sns_odp_user_attribute_eventOrBuilder {
    private sns_odp_user_attribute_event() {
    }
    private int bitField0_;
    public static final int LOCATION_FIELD_NUMBER = 1;
    private com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location location_;
    @java.lang.Override
    public boolean hasLocation() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location getLocation() {
      return location_ == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location.getDefaultInstance() : location_;
    }
    private void setLocation(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location value) {
      value.getClass();
      location_ = value;
      bitField0_ |= 0x00000001;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeLocation(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location value) {
      value.getClass();
      if (location_ != null &&
          location_ != com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location.getDefaultInstance()) {
        location_ =
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location.newBuilder(location_).mergeFrom(value).buildPartial();
      } else {
        location_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearLocation() {  location_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int LOCATION_TYPE_FIELD_NUMBER = 2;
    private com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type locationType_;
    @java.lang.Override
    public boolean hasLocationType() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type getLocationType() {
      return locationType_ == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type.getDefaultInstance() : locationType_;
    }
    private void setLocationType(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type value) {
      value.getClass();
      locationType_ = value;
      bitField0_ |= 0x00000002;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeLocationType(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type value) {
      value.getClass();
      if (locationType_ != null &&
          locationType_ != com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type.getDefaultInstance()) {
        locationType_ =
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type.newBuilder(locationType_).mergeFrom(value).buildPartial();
      } else {
        locationType_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    private void clearLocationType() {  locationType_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int AGE_FIELD_NUMBER = 3;
    private com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age age_;
    @java.lang.Override
    public boolean hasAge() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age getAge() {
      return age_ == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age.getDefaultInstance() : age_;
    }
    private void setAge(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age value) {
      value.getClass();
      age_ = value;
      bitField0_ |= 0x00000004;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeAge(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age value) {
      value.getClass();
      if (age_ != null &&
          age_ != com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age.getDefaultInstance()) {
        age_ =
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age.newBuilder(age_).mergeFrom(value).buildPartial();
      } else {
        age_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    private void clearAge() {  age_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static final int FITNESS_FIELD_NUMBER = 4;
    private com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness fitness_;
    @java.lang.Override
    public boolean hasFitness() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness getFitness() {
      return fitness_ == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness.getDefaultInstance() : fitness_;
    }
    private void setFitness(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness value) {
      value.getClass();
      fitness_ = value;
      bitField0_ |= 0x00000008;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeFitness(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness value) {
      value.getClass();
      if (fitness_ != null &&
          fitness_ != com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness.getDefaultInstance()) {
        fitness_ =
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness.newBuilder(fitness_).mergeFrom(value).buildPartial();
      } else {
        fitness_ = value;
      }
      bitField0_ |= 0x00000008;
    }
    private void clearFitness() {  fitness_ = null;
      bitField0_ = (bitField0_ & ~0x00000008);
    }

    public static final int CURRENT_ACTIVITY_FIELD_NUMBER = 5;
    private com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity currentActivity_;
    @java.lang.Override
    public boolean hasCurrentActivity() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity getCurrentActivity() {
      return currentActivity_ == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity.getDefaultInstance() : currentActivity_;
    }
    private void setCurrentActivity(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity value) {
      value.getClass();
      currentActivity_ = value;
      bitField0_ |= 0x00000010;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeCurrentActivity(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity value) {
      value.getClass();
      if (currentActivity_ != null &&
          currentActivity_ != com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity.getDefaultInstance()) {
        currentActivity_ =
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity.newBuilder(currentActivity_).mergeFrom(value).buildPartial();
      } else {
        currentActivity_ = value;
      }
      bitField0_ |= 0x00000010;
    }
    private void clearCurrentActivity() {  currentActivity_ = null;
      bitField0_ = (bitField0_ & ~0x00000010);
    }

    public static final int INTERESTS_FIELD_NUMBER = 6;
    private com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest interests_;
    @java.lang.Override
    public boolean hasInterests() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    @java.lang.Override
    public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest getInterests() {
      return interests_ == null ? com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest.getDefaultInstance() : interests_;
    }
    private void setInterests(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest value) {
      value.getClass();
      interests_ = value;
      bitField0_ |= 0x00000020;
    }
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeInterests(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest value) {
      value.getClass();
      if (interests_ != null &&
          interests_ != com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest.getDefaultInstance()) {
        interests_ =
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest.newBuilder(interests_).mergeFrom(value).buildPartial();
      } else {
        interests_ = value;
      }
      bitField0_ |= 0x00000020;
    }
    private void clearInterests() {  interests_ = null;
      bitField0_ = (bitField0_ & ~0x00000020);
    }

    public static sns_odp_user_attribute_event parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_attribute_event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_attribute_event parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_attribute_event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_attribute_event parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_attribute_event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_attribute_event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sns_odp_user_attribute_event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sns_odp_user_attribute_event parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_attribute_event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sns_odp_user_attribute_event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sns_odp_user_attribute_event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(sns_odp_user_attribute_event prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code sns_odp_user_attribute_event}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          sns_odp_user_attribute_event, Builder> implements
        sns_odp_user_attribute_eventOrBuilder {
      // Construct using com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_attribute_event.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasLocation() {
        return instance.hasLocation();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location getLocation() {
        return instance.getLocation();
      }
      public Builder setLocation(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location value) {
        copyOnWrite();
        instance.setLocation(value);
        return this;
        }
      public Builder setLocation(
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location.Builder builderForValue) {
        copyOnWrite();
        instance.setLocation(builderForValue.build());
        return this;
      }
      public Builder mergeLocation(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location value) {
        copyOnWrite();
        instance.mergeLocation(value);
        return this;
      }
      public Builder clearLocation() {  copyOnWrite();
        instance.clearLocation();
        return this;
      }

      @java.lang.Override
      public boolean hasLocationType() {
        return instance.hasLocationType();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type getLocationType() {
        return instance.getLocationType();
      }
      public Builder setLocationType(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type value) {
        copyOnWrite();
        instance.setLocationType(value);
        return this;
        }
      public Builder setLocationType(
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type.Builder builderForValue) {
        copyOnWrite();
        instance.setLocationType(builderForValue.build());
        return this;
      }
      public Builder mergeLocationType(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type value) {
        copyOnWrite();
        instance.mergeLocationType(value);
        return this;
      }
      public Builder clearLocationType() {  copyOnWrite();
        instance.clearLocationType();
        return this;
      }

      @java.lang.Override
      public boolean hasAge() {
        return instance.hasAge();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age getAge() {
        return instance.getAge();
      }
      public Builder setAge(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age value) {
        copyOnWrite();
        instance.setAge(value);
        return this;
        }
      public Builder setAge(
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age.Builder builderForValue) {
        copyOnWrite();
        instance.setAge(builderForValue.build());
        return this;
      }
      public Builder mergeAge(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age value) {
        copyOnWrite();
        instance.mergeAge(value);
        return this;
      }
      public Builder clearAge() {  copyOnWrite();
        instance.clearAge();
        return this;
      }

      @java.lang.Override
      public boolean hasFitness() {
        return instance.hasFitness();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness getFitness() {
        return instance.getFitness();
      }
      public Builder setFitness(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness value) {
        copyOnWrite();
        instance.setFitness(value);
        return this;
        }
      public Builder setFitness(
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness.Builder builderForValue) {
        copyOnWrite();
        instance.setFitness(builderForValue.build());
        return this;
      }
      public Builder mergeFitness(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness value) {
        copyOnWrite();
        instance.mergeFitness(value);
        return this;
      }
      public Builder clearFitness() {  copyOnWrite();
        instance.clearFitness();
        return this;
      }

      @java.lang.Override
      public boolean hasCurrentActivity() {
        return instance.hasCurrentActivity();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity getCurrentActivity() {
        return instance.getCurrentActivity();
      }
      public Builder setCurrentActivity(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity value) {
        copyOnWrite();
        instance.setCurrentActivity(value);
        return this;
        }
      public Builder setCurrentActivity(
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity.Builder builderForValue) {
        copyOnWrite();
        instance.setCurrentActivity(builderForValue.build());
        return this;
      }
      public Builder mergeCurrentActivity(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity value) {
        copyOnWrite();
        instance.mergeCurrentActivity(value);
        return this;
      }
      public Builder clearCurrentActivity() {  copyOnWrite();
        instance.clearCurrentActivity();
        return this;
      }

      @java.lang.Override
      public boolean hasInterests() {
        return instance.hasInterests();
      }
      @java.lang.Override
      public com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest getInterests() {
        return instance.getInterests();
      }
      public Builder setInterests(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest value) {
        copyOnWrite();
        instance.setInterests(value);
        return this;
        }
      public Builder setInterests(
          com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest.Builder builderForValue) {
        copyOnWrite();
        instance.setInterests(builderForValue.build());
        return this;
      }
      public Builder mergeInterests(com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest value) {
        copyOnWrite();
        instance.mergeInterests(value);
        return this;
      }
      public Builder clearInterests() {  copyOnWrite();
        instance.clearInterests();
        return this;
      }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, 
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sns_odp_user_attribute_event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "location_",
              "locationType_",
              "age_",
              "fitness_",
              "currentActivity_",
              "interests_",
            };
            java.lang.String info =
                "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u1009\u0000\u0002" +
                "\u1009\u0001\u0003\u1009\u0002\u0004\u1009\u0003\u0005\u1009\u0004\u0006\u1009\u0005";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<sns_odp_user_attribute_event> parser = PARSER;
          if (parser == null) {
            synchronized (sns_odp_user_attribute_event.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<sns_odp_user_attribute_event>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
        }
        throw new UnsupportedOperationException();
      }


    private static final sns_odp_user_attribute_event DEFAULT_INSTANCE;
    static {
      sns_odp_user_attribute_event defaultInstance = new sns_odp_user_attribute_event();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        sns_odp_user_attribute_event.class, defaultInstance);
    }

    public static sns_odp_user_attribute_event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<sns_odp_user_attribute_event> PARSER;

    public static com.google.protobuf.Parser<sns_odp_user_attribute_event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface sns_odp_user_attribute_eventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasLocation();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location getLocation();

    boolean hasLocationType();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_location_type getLocationType();

    boolean hasAge();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_age getAge();

    boolean hasFitness();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_fitness getFitness();

    boolean hasCurrentActivity();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_current_activity getCurrentActivity();

    boolean hasInterests();
    com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_interest getInterests();
  }
}
