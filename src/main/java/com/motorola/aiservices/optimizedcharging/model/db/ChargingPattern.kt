package com.motorola.aiservices.optimizedcharging.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.charging2.ChargeUserPattern

/**
 * Room entity for a learned charging pattern: plug-in and plug-out bounds, a weight, a threshold,
 * a failure count, and the creation timestamp and time zone. Equality and hashing use only the
 * four bounds, so two patterns with the same bounds but different weights or counts compare equal
 * and collapse into one entry in a set. toBatteryChargeUserPattern passes the bounds and the
 * weight to ChargeUserPattern and drops the other fields. The companion object supplies the table
 * and column names for the Room annotations.
 */
@Entity(tableName = ChargingPattern.TABLE_NAME)
class ChargingPattern(
    @ColumnInfo(name = PLUG_IN_LIMIT_START) var plugInStart: Int = 0,
    @ColumnInfo(name = PLUG_IN_LIMIT_END) var plugInEnd: Int = 0,
    @ColumnInfo(name = PLUG_OUT_LIMIT_START) var plugOutStart: Int = 0,
    @ColumnInfo(name = PLUG_OUT_LIMIT_END) var plugOutEnd: Int = 0,
    @ColumnInfo(name = WEIGHT) var weight: Double = 0.0,
    @ColumnInfo(name = THRESHOLD) var threshold: Int = 0,
    @ColumnInfo(name = FAIL_COUNT) var failCount: Int = 0,
    @ColumnInfo(name = CREATE_TIMESTAMP) var createTs: Long = 0,
    @ColumnInfo(name = CREATE_TIMEZONE) var createTz: String? = null
) {

    /**
     * Zero marks an unsaved pattern; Room assigns the id on insert, and getPattern(keyId) looks
     * rows up by this value.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = KEY_ID)
    var keyId: Int = 0

    /**
     * keyId, weight, threshold, failCount, createTs and createTz play no part in equality.
     */
    override fun equals(other: Any?) = if (other is ChargingPattern) {
        plugInStart == other.plugInStart && plugInEnd == other.plugInEnd && plugOutStart == other.plugOutStart && plugOutEnd == other.plugOutEnd
    } else {
        false
    }

    override fun hashCode(): Int {
        var result = plugInStart
        result = 31 * result + plugInEnd
        result = 31 * result + plugOutStart
        result = 31 * result + plugOutEnd
        return result
    }

    /**
     * threshold, failCount, createTs, createTz and keyId are not carried into the result.
     */
    fun toBatteryChargeUserPattern(): ChargeUserPattern = ChargeUserPattern(
        plugInStart, plugInEnd, plugOutStart, plugOutEnd,
        weight
    )

    override fun toString(): String {
        val instanceWeight = " weight: $weight"
        val instanceThreshold = " threshold: $threshold"
        val instanceFailCnt = " fail count: $failCount"
        val instanceCTs = " ts: $createTs"
        // For bounds 10, 20, 30 and 40 this prints the text "[plugIn: (10-20) plugOut: (30-40)"
        // followed by the weight, threshold, fail count and timestamp fields.
        return "[plugIn: ($plugInStart-$plugInEnd) plugOut: ($plugOutStart-$plugOutEnd)$instanceWeight$instanceThreshold$instanceFailCnt$instanceCTs]"
    }

    companion object {
        const val TABLE_NAME = "ChargingPattern"
        const val KEY_ID = "key_id"
        const val PLUG_IN_LIMIT_START = "plugInStart"
        const val PLUG_IN_LIMIT_END = "plugInEnd"
        const val PLUG_OUT_LIMIT_START = "plugOutStart"
        const val PLUG_OUT_LIMIT_END = "plugOutEnd"
        const val WEIGHT = "weight"
        const val THRESHOLD = "threshold"
        const val FAIL_COUNT = "failCount"
        const val CREATE_TIMESTAMP = "createTs"
        const val CREATE_TIMEZONE = "createTz"
    }
}
