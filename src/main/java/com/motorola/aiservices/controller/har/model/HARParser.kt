/*
 * Reads six float arrays (the x, y and z axes of the accelerometer and gyroscope) out of an
 * incoming Bundle and wraps them into domain HAR parameters, failing fast when any one is absent.
 */
package com.motorola.aiservices.controller.har.model

import android.os.Bundle
import com.motorola.aiservices.domain.har.model.AccelerometerDomain
import com.motorola.aiservices.domain.har.model.GyroscopeDomain
import com.motorola.aiservices.domain.har.model.HARParams

class HARParser() {

    private companion object {
        private const val ACCELEROMETER_X_KEY = "accelerometer_x_key"
        private const val ACCELEROMETER_Y_KEY = "accelerometer_y_key"
        private const val ACCELEROMETER_Z_KEY = "accelerometer_z_key"
        private const val GYROSCOPE_X_KEY = "gyroscope_x_key"
        private const val GYROSCOPE_Y_KEY = "gyroscope_y_key"
        private const val GYROSCOPE_Z_KEY = "gyroscope_z_key"
    }

    fun parse(harBundle: Bundle): HARParams {
        // Set before any read so that unparcelling of the bundle's contents uses this class's
        // loader.
        harBundle.classLoader = HARParser::class.java.classLoader
        // getFloatArray returns null for a missing key or a value of another type. The first such
        // key, checked in x, y, z order with accelerometer before gyroscope, raises
        // IllegalArgumentException naming it. Array lengths are not compared.
        return HARParams(
            accelerometer = AccelerometerDomain(
                harBundle.getFloatArray(ACCELEROMETER_X_KEY) ?: throw IllegalArgumentException("Invalid $ACCELEROMETER_X_KEY parameter"),
                harBundle.getFloatArray(ACCELEROMETER_Y_KEY) ?: throw IllegalArgumentException("Invalid $ACCELEROMETER_Y_KEY parameter"),
                harBundle.getFloatArray(ACCELEROMETER_Z_KEY) ?: throw IllegalArgumentException("Invalid $ACCELEROMETER_Z_KEY parameter")
            ),
            gyroscope = GyroscopeDomain(
                harBundle.getFloatArray(GYROSCOPE_X_KEY) ?: throw IllegalArgumentException("Invalid $GYROSCOPE_X_KEY parameter"),
                harBundle.getFloatArray(GYROSCOPE_Y_KEY) ?: throw IllegalArgumentException("Invalid $GYROSCOPE_Y_KEY parameter"),
                harBundle.getFloatArray(GYROSCOPE_Z_KEY) ?: throw IllegalArgumentException("Invalid $GYROSCOPE_Z_KEY parameter")
            )
        )
    }
}
