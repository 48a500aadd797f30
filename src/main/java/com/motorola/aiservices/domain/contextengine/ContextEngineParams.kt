/*
 * Carries the inputs for a ContextEngineManager call in one immutable value. Only contextRule must
 * be given. Every other field is nullable or has a default, such as zero, false or null, so a
 * caller fills in just the fields its operation reads.
 */
package com.motorola.aiservices.domain.contextengine

import android.net.Uri

data class ContextEngineParams(
    val contextRule: String,
    val clientId: String?,
    val packageName: String?,
    val contextId: String?,
    val permissionsQuery: ArrayList<String>?,
    val uris: ArrayList<Uri>? = null,
    val deviceSettings: ArrayList<String>? = null,
    val radius: Double = 0.0,
    val listSize: Int = 0,
    val isPoiRegionEnabled: Boolean = false,
    val activityStartTime: Long = 0L,
    val activityEndTime: Long = 0L,
    val learningType: String? = "",
    val clearAllData: Boolean = false,
    val personaKey: String? = null
) {
    /**
     * Replaces the generated data-class text with a brace-wrapped key:value list of every field,
     * where the permissionsQuery field appears under the key permissionQuery.
     */
    override fun toString(): String {
        return "{" +
                "contextRule:$contextRule, clientId:$clientId, packageName:$packageName, " +
                "contextId:$contextId, permissionQuery:$permissionsQuery, uris:$uris, " +
                "deviceSettings:$deviceSettings, radius:$radius, listSize:$listSize, " +
                "isPoiRegionEnabled:$isPoiRegionEnabled, activityStartTime:$activityStartTime, " +
                "activityEndTime:$activityEndTime, " +
                " learningType:$learningType, " +
                "clearAllData:$clearAllData, " +
                "personaKey:$personaKey" +
                " }"
    }
}
