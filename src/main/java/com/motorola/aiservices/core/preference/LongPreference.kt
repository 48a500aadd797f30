package com.motorola.aiservices.core.preference

import android.content.SharedPreferences

/**
 * One Long value of a SharedPreferences file under a fixed key.
 */
class LongPreference(private val preferences: SharedPreferences, private val key: String) {

    fun exists(): Boolean = preferences.contains(key)

    fun get(): Long = preferences.getLong(key, 0L)

    fun put(value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
