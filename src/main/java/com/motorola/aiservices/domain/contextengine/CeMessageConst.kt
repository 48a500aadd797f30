/*
 * Defines the integer codes for context engine messages as compile-time constants. The values run
 * without gaps from 100 to 132 and are all distinct, so a new code must take an unused value, such
 * as 133, or it will be read as an existing message.
 */
package com.motorola.aiservices.domain.contextengine

object CeMessageConst {
    /**
     * Going by the names, these four requests are answered by the codes four higher: 100 pairs
     * with 104, and 103 pairs with 107.
     */
    const val MSG_SUBSCRIBE_CONTEXT                    = 100
    const val MSG_UNSUBSCRIBE_CONTEXT                  = 101
    const val MSG_GET_SUPPORTED_CONTEXTS               = 102
    const val MSG_GET_SUPPORTED_PREDICATES             = 103

    const val MSG_SUBSCRIBE_CONTEXT_RESPONSE           = 104
    const val MSG_UNSUBSCRIBE_CONTEXT_RESPONSE         = 105
    const val MSG_SUPPORTED_CONTEXTS                   = 106
    const val MSG_SUPPORTED_PREDICATES                 = 107
    /**
     * 108 has no request or result partner among these names.
     */
    const val MSG_UNKNOWN                              = 108

    /**
     * From here on, each request is followed by its result at the next value, for example 109 and
     * 110, or 131 and 132.
     */
    const val MSG_QUERY_PERMISSIONS                    = 109
    const val MSG_QUERY_PERMISSIONS_RESULT             = 110
    const val MSG_GRANT_URI_PERMISSIONS                = 111
    const val MSG_GRANT_URIS_RESULT                    = 112
    const val MSG_QUERY_DEVICE_SETTINGS                = 113
    const val MSG_QUERY_DEVICE_SETTINGS_RESULT         = 114

    const val MSG_GET_LEARNT_LOCATIONS                 = 115
    const val MSG_GET_LEARNT_LOCATIONS_RESULT          = 116
    const val MSG_GET_PLACES_INFO                      = 117
    const val MSG_GET_PLACES_INFO_RESULT               = 118

    const val MSG_ENABLE_LEARNING                      = 119
    const val MSG_ENABLE_LEARNING_RESULT               = 120
    const val MSG_DISABLE_LEARNING                     = 121
    const val MSG_DISABLE_LEARNING_RESULT              = 122
    const val MSG_GET_CONTEXT_STATE                    = 123
    const val MSG_GET_CONTEXT_STATE_RESULT             = 124
    const val MSG_GET_ACTIVITY_INFO                    = 125
    const val MSG_GET_ACTIVITY_INFO_RESULT             = 126
    const val MSG_CLEAR_LEARNING_DATA                  = 127
    const val MSG_CLEAR_LEARNING_DATA_RESULT           = 128
    const val MSG_IS_LEARNING_ENABLED                  = 129
    const val MSG_IS_LEARNING_ENABLED_RESULT           = 130
    const val MSG_GET_CURRENT_PERSONA                  = 131
    const val MSG_GET_CURRENT_PERSONA_RESULT           = 132
}
