/*
 * Builds a boolean rule expression as a string from context values, joining them with && for AND
 * and || for OR, or wrapping them in (! ) for NOT. Each context is turned into a fixed lowercase
 * token by a chain of when lookups, and the tokens are kept as operand strings alongside one
 * operator code. The chaining calls (and, orOperator, not) first collapse the current operands
 * into one string through build, then add the new operand. The rule is therefore changed in place
 * and grows as left-nested parentheses, and build returns the final text.
 */
package com.motorola.aiservices.domain.contextengine

import java.io.Serializable
import java.security.InvalidParameterException

/**
 * The contexts are mapped to operand strings once, in the init block; operator is one of the codes
 * below, where INVALID means no operator, so a lone operand is emitted unchanged.
 */
class ContextRule(private val contexts : ArrayList<Contexts>, private var operator: Int) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
        /**
         * Operator code for a rule with no operator; a single operand with this code builds to
         * just its own text.
         */
        private const val INVALID = -1

        private const val TIME_CHANGED = "time_changed"
        private const val PERIODIC_APP_USAGE = "periodic_app_usage"
        private const val DRIVING = "driving"
        /**
         * Only AND and OR have a separator in getOperatorString; NOT is rendered only by
         * buildSingleOperandRule.
         */
        private const val OR = 1
        private const val AND = 0
        private const val NOT = 2
        /**
         * Joins every context with AND, so WALKING, STILL, RUNNING builds to
         * ((walking&&still)&&running); fewer than two contexts throw InvalidParameterException.
         */
        fun and(contexts: ArrayList<Contexts>) : ContextRule {
            if (contexts.size < 2) {
                throw InvalidParameterException("Require 2 or more Context parameters")
            }
            return ContextRule(contexts, AND)
        }

        /**
         * Same as and but joins with ||, so two contexts a and b build to (a||b).
         */
        fun orOperator(contexts: ArrayList<Contexts>) : ContextRule {
            if (contexts.size < 2) {
                throw InvalidParameterException("Require 2 or more Context parameters")
            }

            return ContextRule(contexts, OR)
        }

        /**
         * Single operand operation
        */
        fun not(context: Contexts) : ContextRule {
            // DRIVING builds to (!driving); the operator is set after construction because the
            // single-context constructor fixes it to INVALID.
            var notRule = ContextRule(context)
            notRule.operator = NOT
            return notRule
        }
    }

    /**
     * One mapped context with no operator, building to just its token, such as walking for
     * WALKING.
     */
    constructor(context: Contexts) : this(arrayListOf(context), INVALID)

    /**
     * Stores the other rule's built text as the sole operand; the text is taken once, so later
     * changes to contextRule do not alter this rule.
     */
    constructor(contextRule: ContextRule) : this(arrayListOf<Contexts>(), INVALID) {
        operands.add(contextRule.build())
    }

    /**
     * Uses the given text verbatim as the sole operand, with no mapping or checking, so build
     * returns the same string.
     */
    constructor(contextRuleStr: String) : this(arrayListOf<Contexts>(), INVALID) {
        operands.add(contextRuleStr)
    }

    /**
     * Declared above init so it is already initialized when the init block fills it; secondary
     * constructor bodies run after init and append to it.
     */
    private var operands : ArrayList<String> = arrayListOf()

    init {
        for (context in contexts) {
            operands.add(getContextMapping(context))
        }
    }

    /**
     * For operands [a, b, c] with AND the text grows as a&&, then (a&&b)&&, then ((a&&b)&&c); with
     * no operands the result is an empty string.
     */
    private fun buildMultiOperandRule() : String {
        val rule = StringBuilder()
        val size = operands.size

        var addParentheses = false;
        for(i in 0 until size) {
            rule.append(operands[i])
            // Set only after a separator was appended, so each operand after the first wraps
            // everything built so far, giving left-nested groups.
            if(addParentheses) {
                rule.insert(0,"(")
                rule.append(")")
                addParentheses = false
            }

            if(i<size-1) {
                val oper = getOperatorString(operator)
                // When the operator has no separator (NOT or INVALID), the operands are
                // concatenated with no separator and no parentheses.
                oper?.let {
                    rule.append(oper)
                    addParentheses = true
                }
            }
        }
        return rule.toString()
    }

    private fun buildSingleOperandRule() : String {
        val rule = StringBuilder()
        // NOT turns x into (!x); any other code leaves the operand unchanged.
        if(operator==NOT) {
            rule.append("(!")
            rule.append(operands[0])
            rule.append(")")
        } else {
            rule.append(operands[0])
        }
        return rule.toString()
    }

    private fun getAppContextMapping(context: Contexts) : String {
        return when(context) {
            Contexts.APP_LAUNCH -> "app_launch"
            Contexts.NOTIFICATION_INTERRUPT_FILTER_CHANGE -> "interruption_filter"
            Contexts.NOTIFICATION_REMOVED -> "notification_remove"
            Contexts.NOTIFICATION_ADDED -> "notification_add"
            Contexts.TIME_CHANGED -> TIME_CHANGED
            Contexts.PERIODIC_APP_USAGE -> PERIODIC_APP_USAGE
            Contexts.TIMEZONE_CHANGE -> "timezone_setting"
            Contexts.CALENDAR_MEETING -> "calendar_meeting"
            else -> getLocationContextMapping(context)
        }
    }

    private fun getLocationContextMapping(context: Contexts) : String {
        return when(context) {
            Contexts.AT_HOME -> "at_home"
            Contexts.AT_WORK -> "at_work"
            else -> getPOIContextMapping(context)
        }
    }

    /**
     * Last table in the lookup chain; a context listed in none of the tables maps to an empty
     * string and becomes an empty operand.
     */
    private fun getODPContextMapping(context: Contexts) : String {
        return when(context) {
            Contexts.IN_FLIGHT -> "in_flight"
            Contexts.SHORT_TRAVEL -> "short_travel"
            Contexts.LONG_TRAVEL -> "long_travel"
            Contexts.USER_LOCATION -> "user_location"
            Contexts.USER_AGE -> "user_age"
            Contexts.USER_FITNESS -> "user_fitness"
            Contexts.USER_INTENT -> "user_intent"
            Contexts.USER_INTEREST -> "user_interest"
            else -> ""
        }
    }

    private fun getDeviceContextMapping(context: Contexts) : String {
        return when(context) {
            Contexts.WIRED_HEADSET -> "plugged_in_wired_headset"
            Contexts.BLUETOOTH_ACCESSORY_CONNECTED -> "connected_to_bluetooth"
            Contexts.WIFI_AP_CONNECTED -> "connected_to_wifi"
            Contexts.SCREEN_LOCK -> "screen_lock"
            Contexts.ALARM_ALERT -> "alarm_alert"
            Contexts.RINGER_VOLUME_SETTING -> "ringer_volume_setting"
            Contexts.CHARGER_CONNECTION -> "charging_status"
            Contexts.GPS_STATUS -> "gps_status"
            Contexts.BATTERY_CHANGE -> "battery_change"
            Contexts.BLUETOOTH_SETTING -> "bluetooth_setting"
            Contexts.WIFI_SETTING -> "wifi_setting"
            Contexts.DND_SETTING -> "dnd_setting"
            Contexts.NOTIFICATION_HISTORY_SETTING -> "notification_history_setting"
            Contexts.BATTERY_SAVER_MODE -> "battery_saver_mode"
            Contexts.AIRPLANE_MODE -> "airplane_mode"
            Contexts.MOBILE_DATA_SETTING -> "mobile_data_setting"
            Contexts.CELLULAR_SIGNAL_STRENGTH -> "cellular_signal_strength"
            else -> getAppContextMapping(context)
        }
    }

    private fun getUserContextMapping(context: Contexts) : String {
        return when(context) {
            Contexts.WALKING -> "walking"
            Contexts.RUNNING -> "running"
            Contexts.CYCLING -> "on_bicycle"
            Contexts.STILL -> "still"
            Contexts.IN_VEHICLE -> "in_vehicle"
            Contexts.DRIVING -> DRIVING
            Contexts.CAR_DOCK -> "connected_to_car_dock"
            Contexts.SLEEP_PATTERN -> "sleep_pattern"
            Contexts.PERSONA -> "persona"
            else -> getDeviceContextMapping(context)
        }
    }

    private fun getPOIContextMapping(context: Contexts) : String {
        return when(context) {
            Contexts.AT_AIRPORT -> "at_airport"
            Contexts.AT_BUS_STATION -> "at_bus_station"
            Contexts.AT_SUBWAY_STATION -> "at_subway_station"
            Contexts.AT_TAXI_STATION -> "at_taxi_station"
            Contexts.AT_TRAIN_STATION -> "at_train_station"
            Contexts.AT_MOVIERENTAL -> "at_movierental"
            Contexts.AT_BOWLINGALLEY -> "at_bowlingalley"
            Contexts.AT_CASINO -> "at_casino"
            Contexts.AT_MOVIETHEATER -> "at_movietheater"
            Contexts.AT_STADIUM -> "at_stadium"
            Contexts.AT_PHARMACY -> "at_pharmacy"
            Contexts.AT_GYM -> "at_gym"
            Contexts.AT_RESTAURANT -> "at_restaurant"
            Contexts.AT_DENTIST -> "at_dentist"
            Contexts.AT_DOCTOR -> "at_doctor"
            Contexts.AT_HOSPITAL -> "at_hospital"
            Contexts.AT_PHYSIOTHERAPIST -> "at_physiotherapist"
            Contexts.AT_SPA -> "at_spa"
            Contexts.AT_BAKERY -> "at_bakery"
            Contexts.AT_BAR -> "at_bar"
            Contexts.AT_CAFE -> "at_cafe"
            Contexts.AT_NIGHT_CLUB -> "at_night_club"
            Contexts.AT_PARK -> "at_park"
            Contexts.AT_LIBRARY -> "at_library"
            Contexts.AT_SCHOOL -> "at_school"
            Contexts.AT_CAR_RENTAL -> "at_car_rental"
            Contexts.AT_CAR_REPAIR -> "at_car_repair"
            Contexts.AT_CAR_WASH -> "at_car_wash"
            Contexts.AT_VETERINARY_CARE -> "at_veterinary_care"
            Contexts.AT_SHOPPINGMALL -> "at_shoppingmall"
            Contexts.AT_PLACES_OF_WORSHIP -> "at_places_of_worship"
            Contexts.AT_STORE -> "at_store"
            else -> getODPContextMapping(context)
        }
    }

    /**
     * Returns null for NOT, INVALID or any other code, which buildMultiOperandRule treats as
     * having no separator.
     */
    private fun getOperatorString(operator : Int) : String? {
        return  when(operator) {
            AND -> "&&"
            OR -> "||"
            else -> null
        }
    }

    /**
     * Lookup order is user activity, device, app, location, points of interest and then ODP, each
     * when passing unmatched values on to the next.
     */
    private fun getContextMapping(context: Contexts) : String {
        return getUserContextMapping(context)
    }

    /**
     * WALKING with AND and STILL gives operands [walking, still] and builds (walking&&still); a
     * following OR with RUNNING then gives ((walking&&still)||running).
     */
    private fun updateRule(context: Contexts, operation : Int) {
        // build must run before clear because it reads the operands and the old operator; clearing
        // first would lose the existing expression.
        val str = build()
        operands.clear()
        operands.add(str)
        operands.add(getContextMapping(context))
        this.operator = operation
    }

    private fun updateRule(contextRule: ContextRule, operation : Int) {
        val str = build()
        operands.clear()
        operands.add(str)
        // The other rule's text is taken once here and is not tied to later changes of
        // contextRule.
        operands.add(contextRule.build())
        this.operator = operation
    }

    /**
     * Changes and returns this rule so that calls can be chained; the previous expression becomes
     * the left operand.
     */
    fun and(context: Contexts) : ContextRule {
        updateRule(context, AND)
        return this
    }

    fun orOperator(context: Contexts) : ContextRule {
        updateRule(context, OR)
        return this
    }

    fun and(contextRule: ContextRule) : ContextRule {
        updateRule(contextRule, AND)
        return this
    }

    fun orOperator(contextRule: ContextRule) : ContextRule {
        updateRule(contextRule, OR)
        return this
    }

    /**
     * Negates the whole current expression, so (walking&&still) becomes (!(walking&&still)).
     */
    fun not() : ContextRule {
        val str = build()
        operands.clear()
        operands.add(str)
        operator = NOT
        return this
    }

    /**
     * A single operand goes through buildSingleOperandRule so that NOT can be applied; zero or
     * several operands go through buildMultiOperandRule.
     */
    fun build() : String {
        return if(operands.size==1)
            return buildSingleOperandRule()
        else
            buildMultiOperandRule()
    }
}
