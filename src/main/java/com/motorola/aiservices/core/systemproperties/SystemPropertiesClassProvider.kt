/*
 * Looks up the hidden android.os.SystemProperties class by reflection once, when the object is
 * first accessed. It then hands out that class and its get(String) method so a
 * SystemPropertiesProxy can be built from them. Lookup failures are logged as warnings and come
 * back as null instead of exceptions.
 */
package com.motorola.aiservices.core.systemproperties

import android.annotation.SuppressLint
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import java.lang.reflect.Method

@SuppressLint("PrivateApi")
object SystemPropertiesClassProvider {

    private var classSystemProperties: Class<*>? = null

    private const val CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties"

    init {
        try {
            classSystemProperties = Class.forName(CLASS_SYSTEM_PROPERTIES)
        } catch (e: ClassNotFoundException) {
            Log.w(Logger.tag, "Reflection error:ClassNotFoundException: ${e.message}")
        }
    }

    fun provideSystemPropertyClass(): Class<*>? {
        return classSystemProperties
    }

    private const val METHOD_GET = "get"

    /**
     * Resolves the method again on every call rather than caching it. Returns null when the class
     * was not found, because apply is then skipped.
     */
    fun provideGetPropertyMethod(): Method? {
        var methodGet: Method? = null
        try {
            classSystemProperties?.apply {
                methodGet = getMethod(METHOD_GET, String::class.java)
            }
        } catch (e: NoSuchMethodException) {
            Log.w(Logger.tag, "Reflection error:NoSuchMethodException: ${e.message}")
        }
        return methodGet
    }
}
