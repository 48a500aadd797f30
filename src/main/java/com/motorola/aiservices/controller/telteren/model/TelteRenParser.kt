/*
 * Converts incoming Bundles into parameter objects. parse reads a lux float, and parseConfig reads
 * a parcelable list of config entries. parseTrain reads a training list plus the clear and
 * fine-tune flags. Absent keys give defaults: lux 0, empty lists and false flags.
 */
package com.motorola.aiservices.controller.telteren.model

import android.os.Bundle
import com.motorola.aiservices.core.annotation.HardCouplingLogic

class TelteRenParser {

    @HardCouplingLogic
    fun parse(bundle: Bundle): TelteRenParams {
        // Bundle.getFloat returns 0.0f when "lux" is missing.
        val lux = bundle.getFloat(LUX_KEY)
        return TelteRenParams(lux)
    }

    fun parseConfig(bundle: Bundle): TelteRenConfigParams {
        // The class loader is set before reading parcelables so the bundle can find this app's
        // Parcelable classes when it unmarshals them.
        bundle.classLoader = TelteRenParser::class.java.classLoader
        val config: ArrayList<TelteRenConfigData> =
            bundle.getParcelableArrayList<TelteRenConfigData>(
                CONFIG_DATA_PARAM,
                TelteRenConfigData::class.java,
            ) ?: ArrayList()
        return TelteRenConfigParams(config)
    }

    fun parseTrain(bundle: Bundle): TelteRenTrainingParams {
        bundle.classLoader = TelteRenParser::class.java.classLoader
        val trainingData: ArrayList<TelteRenTrainingData> =
            bundle.getParcelableArrayList<TelteRenTrainingData>(
                TRAINING_DATA_PARAM,
                TelteRenTrainingData::class.java,
            ) ?: ArrayList()
        // Both flags default to false when absent.
        val clearData = bundle.getBoolean(CLEAR_DATA_PARAM)
        val fineTune = bundle.getBoolean(FINE_TUNE_PARAM)
        return TelteRenTrainingParams(trainingData, clearData, fineTune)
    }

    companion object {

        private const val LUX_KEY = "lux"
        private const val TRAINING_DATA_PARAM = "training_data"
        private const val CLEAR_DATA_PARAM = "clear_data"
        private const val FINE_TUNE_PARAM = "fine_tune"
        private const val CONFIG_DATA_PARAM = "config_data"
    }
}
