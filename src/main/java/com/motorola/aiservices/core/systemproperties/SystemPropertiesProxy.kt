/*
 * Reads a system property by invoking the reflected static get method and returns the result only
 * when it is a String, otherwise null.
 */
package com.motorola.aiservices.core.systemproperties

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class SystemPropertiesProxy(private val classSystemProperties: Class<*>?,
                            private val methodGet: Method?) {

    fun get(key: String): String? {
        val value: String? = null
        try {
            // Access and invocation errors are logged and give null; a null methodGet throws from
            // !!, and that exception is not caught here.
            val result = methodGet!!.invoke(classSystemProperties, key)
            return if (result is String) result else value
        } catch (e: IllegalAccessException) {
            Log.e(Logger.tag, e.toString())
        } catch (e: InvocationTargetException) {
            Log.e(Logger.tag, e.toString())
        }
        return value
    }
}
