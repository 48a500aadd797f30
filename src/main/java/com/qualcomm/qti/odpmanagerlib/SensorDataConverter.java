/*
 * Translates ODP enums and messages from SnsOdp into the int codes and objects of the public api
 * package. Each method is static and keeps no state, mapping one input through a switch. Any value
 * a switch does not list falls to an UNKNOWN code. convertUserIntent reuses convertConfidence for
 * its confidence field. A null enum argument makes the switch throw NullPointerException.
 */
package com.qualcomm.qti.odpmanagerlib;

import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserAge;
import com.qualcomm.qti.odpmanagerlib.api.UserCurrentActivity;
import com.qualcomm.qti.odpmanagerlib.api.UserFitness;
import com.qualcomm.qti.odpmanagerlib.api.UserIntent;
import com.qualcomm.qti.odpmanagerlib.api.UserInterests;
import com.qualcomm.qti.odpmanagerlib.api.UserLocationType;
import com.qualcomm.qti.sensors.SnsOdp;

import java.util.ArrayList;
import java.util.List;

public class SensorDataConverter {

    /**
     * Maps high, medium and low to the OdpUserAttribute codes 3, 2 and 1, and anything else to
     * CONFIDENCE_UNKNOWN (0).
     */
    public static int convertConfidence(SnsOdp.sns_odp_confidence inputConfidence) {
        switch (inputConfidence) {
            case SNS_ODP_CONFIDENCE_HIGH:
                return OdpUserAttribute.CONFIDENCE_HIGH;
            case SNS_ODP_CONFIDENCE_LOW:
                return OdpUserAttribute.CONFIDENCE_LOW;
            case SNS_ODP_CONFIDENCE_MEDIUM:
                return OdpUserAttribute.CONFIDENCE_MEDIUM;
            default:
                return OdpUserAttribute.CONFIDENCE_UNKNOWN;
        }
    }

    /**
     * Maps the fitness level to UserFitness codes, for example SNS_ODP_FITNESS_MEDIUM to MEDIUM
     * (2); other values become UNKNOWN (0).
     */
    public static int convertFitnessLevel(SnsOdp.sns_odp_fitness inputFitnessLevel) {
        switch (inputFitnessLevel) {
            case SNS_ODP_FITNESS_HIGH:
                return UserFitness.HIGH;
            case SNS_ODP_FITNESS_LOW:
                return UserFitness.LOW;
            case SNS_ODP_FITNESS_MEDIUM:
                return UserFitness.MEDIUM;
            default:
                return UserFitness.UNKNOWN;
        }
    }

    /**
     * Only exercise and travel are recognised, giving EXCERCISE (2) and TRAVEL (1); every other
     * interest becomes UNKNOWN (0).
     */
    public static int convertInterest(SnsOdp.sns_odp_interest inputInterest) {
        switch (inputInterest) {
            case SNS_ODP_INTEREST_EXERCISE:
                return UserInterests.EXCERCISE;
            case SNS_ODP_INTEREST_TRAVEL:
                return UserInterests.TRAVEL;
            default:
                return UserInterests.UNKNOWN;
        }
    }

    /**
     * Maps age brackets to UserAge codes: young adult 1, adult 2, senior adult 3, and anything
     * else UNKNOWN 0.
     */
    public static int convertUserAge(SnsOdp.sns_odp_age inputAge) {
        switch (inputAge) {
            case SNS_ODP_AGE_ADULT:
                return UserAge.ADULT;
            case SNS_ODP_AGE_SENIOR_ADULT:
                return UserAge.SENIOR_ADULT;
            case SNS_ODP_AGE_YOUNG_ADULT:
                return UserAge.YOUNG_ADULT;
            default:
                return UserAge.UNKNOWN;
        }
    }

    /**
     * Builds the list of attribute types named in a config event, keeping input order and any
     * duplicates. Codes 1 to 6 map to the TYPE_ constants, which carry the same numbers, and any
     * other code is skipped, so [2, 9, 3] yields [TYPE_LOCATION_TYPE, TYPE_AGE], which is [2, 3].
     * An empty input list gives an empty list.
     */
    public static List<Integer> convertUserConfigEvent(
        SnsOdp.sns_odp_config_event inputConfigEvent) {
        final List<Integer> userAttributeTypesList = inputConfigEvent.getUserAttributeTypesList();
        List<Integer> returnValue = new ArrayList<>();
        for (Integer userAttribute : userAttributeTypesList) {
            // Switching on the Integer unboxes it, so a null element throws NullPointerException.
            switch (userAttribute) {
                case 1:
                    returnValue.add(OdpUserAttribute.TYPE_LOCATION);
                    break;
                case 2:
                    returnValue.add(OdpUserAttribute.TYPE_LOCATION_TYPE);
                    break;
                case 3:
                    returnValue.add(OdpUserAttribute.TYPE_AGE);
                    break;
                case 4:
                    returnValue.add(OdpUserAttribute.TYPE_FITNESS);
                    break;
                case 5:
                    returnValue.add(OdpUserAttribute.TYPE_CURRENT_ACTIVITY);
                    break;
                case 6:
                    returnValue.add(OdpUserAttribute.TYPE_INTERESTS);
                    break;
                default:
                    break;
            }
        }
        return returnValue;
    }

    /**
     * Builds a UserIntent from the event's timestamp, its confidence converted through
     * convertConfidence, and its intent mapped to a UserIntent code.
     */
    public static UserIntent convertUserIntent(SnsOdp.sns_odp_user_intent_event userIntent) {
        long timestamp = userIntent.getTimestamp();
        int intentConfidence = convertConfidence(userIntent.getConfidence());
        int intentValue;
        // Home, work and vehicle intents map to 2, 3 and 1; any other intent is stored as
        // INTENT_UNKNOWN (0).
        switch (userIntent.getIntent()) {
            case SNS_ODP_INTENT_TO_GO_HOME:
                intentValue = UserIntent.INTENT_TO_GO_HOME;
                break;
            case SNS_ODP_INTENT_TO_GO_TO_WORK:
                intentValue = UserIntent.INTENT_TO_GO_TO_WORK;
                break;
            case SNS_ODP_INTENT_TO_USE_VEHICLE:
                intentValue = UserIntent.INTENT_TO_USE_VEHICLE;
                break;
            default:
                intentValue = UserIntent.INTENT_UNKNOWN;
                break;
        }

        return new UserIntent(intentValue, intentConfidence, timestamp);
    }

    /**
     * Maps the activity to UserCurrentActivity codes, from STATIONARY 1 through FLIGHT 6; unlisted
     * values give UNKNOWN 0.
     */
    public static int covertUserActivity(SnsOdp.sns_odp_activity inputActivity) {
        switch (inputActivity) {
            case SNS_ODP_ACTIVITY_FLIGHT:
                return UserCurrentActivity.FLIGHT;
            case SNS_ODP_ACTIVITY_BIKE:
                return UserCurrentActivity.BIKE;
            case SNS_ODP_ACTIVITY_MOTORIZED_VEHICLE:
                return UserCurrentActivity.MOTORIZED_VEHICLE;
            case SNS_ODP_ACTIVITY_RUN:
                return UserCurrentActivity.RUN;
            case SNS_ODP_ACTIVITY_STATIONARY:
                return UserCurrentActivity.STATIONARY;
            case SNS_ODP_ACTIVITY_WALK:
                return UserCurrentActivity.WALK;
            default:
                return UserCurrentActivity.UNKNOWN;
        }
    }

    /**
     * Maps the location type to UserLocationType codes 1 to 6, for example
     * SNS_ODP_LOCATION_TYPE_SCHOOL to SCHOOL (3); unlisted values give UNKNOWN (0).
     */
    public static int covertUserLocationType(SnsOdp.sns_odp_location_type inputLocationType) {
        switch (inputLocationType) {
            case SNS_ODP_LOCATION_TYPE_HOME:
                return UserLocationType.HOME;
            case SNS_ODP_LOCATION_TYPE_LONG_TRAVEL:
                return UserLocationType.LONG_TRAVEL;
            case SNS_ODP_LOCATION_TYPE_OTHER:
                return UserLocationType.OTHER;
            case SNS_ODP_LOCATION_TYPE_SCHOOL:
                return UserLocationType.SCHOOL;
            case SNS_ODP_LOCATION_TYPE_SHORT_TRAVEL:
                return UserLocationType.SHORT_TRAVEL;
            case SNS_ODP_LOCATION_TYPE_WORK:
                return UserLocationType.WORK;
            default:
                return UserLocationType.UNKNOWN;
        }
    }
}
