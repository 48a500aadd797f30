/*
 * Turns incoming Bundles into typed params. parse reads the day and period ints for a
 * recommendation request, and parseTrain reads the parcelable list of training rows.
 */
package com.motorola.aiservices.controller.talvilio.model

import android.os.Bundle

class TalviLioParser {

    companion object {
        const val KEY_DAY_PARAM = "key_day"
        const val KEY_PERIOD_PARAM = "key_period"

        const val TRAINING_DATA_PARAM = "app_usage"
    }

    fun parse(talviLioBundle: Bundle): TalviLioParams {
        // Sets the class loader so the Bundle can rebuild the TalviLioTrainingData items
        // it holds when it unparcels.
        talviLioBundle.classLoader = TalviLioParser::class.java.classLoader
        // getInt returns 0 when a key is absent, so a missing day or period gives 0 rather than an
        // error.
        val day = talviLioBundle.getInt("key_day")
        val period = talviLioBundle.getInt("key_period")
        return TalviLioParams(day, period)
    }

    fun parseTrain(bundle: Bundle): TalviLioTrainingParams {
        bundle.classLoader = TalviLioParser::class.java.classLoader
        // A missing key or a value of the wrong type yields null, which becomes an empty list, so
        // training params are never built with a null list.
        val appUsage = bundle.getParcelableArrayList<TalviLioTrainingData>(TRAINING_DATA_PARAM) ?: arrayListOf()

        return TalviLioTrainingParams(appUsage)
    }
}
