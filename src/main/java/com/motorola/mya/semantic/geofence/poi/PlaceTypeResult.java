package com.motorola.mya.semantic.geofence.poi;

/**
 * The place PlacesImpl matched in a nearby search: its matching type, name and place id. Empty
 * strings until a place matches, so the callback always gets text.
 */
public class PlaceTypeResult {

    private String typesString = "";
    private String name = "";
    private String placeId = "";

    public String getTypesString() {
        return typesString;
    }

    public void setTypesString(String typesString) {
        this.typesString = typesString;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
