// Stand-in for the Places SDK model class Place (not served on Maven Central): the getters, Field and
// Type members the app reads, and a builder for the places the local server side holds.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Place {

    public enum Field { ID, NAME, TYPES, PRIMARY_TYPE, LAT_LNG, ADDRESS }

    /**
     * Holds only eight transit types, far fewer than the Places SDK's Place.Type, so getTypes()
     * drops every other type string instead of mapping it.
     */
    public enum Type {
        AIRPORT, BUS_STATION, LIGHT_RAIL_STATION, PARKING, SUBWAY_STATION, TAXI_STAND,
        TRAIN_STATION, TRANSIT_STATION;

        /** Places API type string, e.g. "bus_station". */
        public String apiName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final String id;
    private final String name;
    private final LatLng latLng;
    private final String address;
    private final String primaryType;
    private final List<String> placeTypes;
    private final AddressComponents addressComponents;

    private Place(Builder b) {
        id = b.id;
        name = b.name;
        latLng = b.latLng;
        address = b.address;
        primaryType = b.primaryType;
        placeTypes = b.placeTypes;
        addressComponents = b.addressComponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public LatLng getLatLng() { return latLng; }
    public String getAddress() { return address; }
    public String getPrimaryType() { return primaryType; }
    public List<String> getPlaceTypes() { return placeTypes; }
    public AddressComponents getAddressComponents() { return addressComponents; }

    /** The known Type values among getPlaceTypes(); null when the place has no types. */
    public List<Type> getTypes() {
        if (placeTypes == null) {
            return null;
        }
        List<Type> types = new ArrayList<>();
        for (String t : placeTypes) {
            for (Type type : Type.values()) {
                if (type.apiName().equals(t)) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    /** A copy holding only the requested fields, as a Places response does. */
    public Place withFields(List<Field> fields) {
        Builder b = new Builder();
        if (fields.contains(Field.ID)) b.setId(id);
        if (fields.contains(Field.NAME)) b.setName(name);
        if (fields.contains(Field.LAT_LNG)) b.setLatLng(latLng);
        if (fields.contains(Field.ADDRESS)) b.setAddress(address);
        if (fields.contains(Field.PRIMARY_TYPE)) b.setPrimaryType(primaryType);
        if (fields.contains(Field.TYPES)) b.setPlaceTypes(placeTypes);
        return b.build();
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", latLng=" + latLng + ", primaryType="
                + primaryType + ", types=" + placeTypes + "}";
    }

    public static final class Builder {
        private String id;
        private String name;
        private LatLng latLng;
        private String address;
        private String primaryType;
        private List<String> placeTypes;
        private AddressComponents addressComponents;

        public Builder setId(String id) { this.id = id; return this; }
        public Builder setName(String name) { this.name = name; return this; }
        public Builder setLatLng(LatLng latLng) { this.latLng = latLng; return this; }
        public Builder setAddress(String address) { this.address = address; return this; }
        public Builder setPrimaryType(String primaryType) { this.primaryType = primaryType; return this; }
        public Builder setPlaceTypes(List<String> placeTypes) { this.placeTypes = placeTypes; return this; }
        public Builder setAddressComponents(AddressComponents c) { this.addressComponents = c; return this; }
        public Place build() { return new Place(this); }
    }
}
