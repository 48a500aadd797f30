package com.motorola.aiservices.controller.jaltalio.model

import android.os.Bundle

class JaltaLioParser {

    fun parse(jaltaLio: Bundle): ArrayList<JaltaLioParams> {
        // The class loader is set so JaltaLioParams entries can be unparcelled; a missing key
        // throws.
        jaltaLio.classLoader = JaltaLioParser::class.java.classLoader
        return jaltaLio.getParcelableArrayList(AIR_GESTURES_KEY)
            ?: throw IllegalArgumentException("Illegal air gestures parameters.")
    }

    companion object {
        private const val AIR_GESTURES_KEY = "air_gestures"
    }
}
