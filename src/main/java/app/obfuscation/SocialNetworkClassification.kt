/*
 * Holds whether a social network is supported, together with its name.
 */
package app.obfuscation

data class SocialNetworkClassification(
    val isSupported: Boolean,
    val socialNetworkName: String,
)
