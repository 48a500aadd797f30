/*
 * Holds the reply to a context engine request. Only what is a constructor property, so the
 * generated equals, hashCode and copy consider only it. The public vars are filled in after
 * construction, and copy does not carry them over.
 */
package com.motorola.aiservices.domain.contextengine

import android.os.Bundle

data class ContextEngineResult(val what: Int) {
    var status: Status? = null
    var contexts: ArrayList<String>? = null
    var predicates: ArrayList<String>? = null
    /**
     * Starts at CeMessageConst.MSG_UNKNOWN until a response id is assigned.
     */
    var responseMsgId: Int = CeMessageConst.MSG_UNKNOWN
    var permissionsResult: ArrayList<Int>? = null
    var deviceSettingResults: Bundle? = null
    var placesList: ArrayList<PlacesObject>? = null
    var activitiesList: ArrayList<ActivityObject>? = null
    var isLearningEnabled: Boolean? = false
    var personaValue: Bundle? = null

    /**
     * Lists the body properties too, which the generated data-class toString would leave out.
     */
    override fun toString(): String {
        return "{" +
                "what:$what, " +
                "status:$status, " +
                "contexts:$contexts, predicates:$predicates, " +
                "responseMsgId:$responseMsgId," +
                " permissionsResult:$permissionsResult, " +
                "deviceSettingsResult:$deviceSettingResults, " +
                "placesList:$placesList, " +
                " activitiesList:$activitiesList, " +
                "isLearningEnabled:$isLearningEnabled, " +
                "personaValue:$personaValue" +
                "}"

    }
}
