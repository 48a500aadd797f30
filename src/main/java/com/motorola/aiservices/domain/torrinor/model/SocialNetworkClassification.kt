package com.motorola.aiservices.domain.torrinor.model

/**
 * The social network classification of an image.
 * @param isSupported whether the social network is supported
 * @param socialNetworkName name of the social network
 */
data class SocialNetworkClassification(
    val isSupported: Boolean,
    val socialNetworkName: String
)
