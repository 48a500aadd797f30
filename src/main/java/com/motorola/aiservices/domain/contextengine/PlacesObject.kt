/*
 * Carries one place's coordinates, IDs, category strings and optional point-of-interest details as
 * an immutable value with structural equality.
 */
package com.motorola.aiservices.domain.contextengine

data class PlacesObject constructor(
    val latitude: Double,
    val longitude: Double,
    val locationId: Int,
    val label: String?,
    val address: String?,
    val locationType: Int,
    val addedByUser: Boolean,
    val rank: Double,
    val typesString: String,
    val name: String,
    val placeId: String,
    val primaryType: String,
    val addressComponents: String,
    val poiDirectionDesc: String?,
    val poiRegionName: String?,
    val poiTags: String?
) {
    /**
     * Prints only label, coordinates and ID, so a null label appears as the text null.
     */
    override fun toString(): String {
        return "$label($latitude,$longitude): ID :$locationId"
    }
}
