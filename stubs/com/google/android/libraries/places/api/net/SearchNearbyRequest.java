// Stand-in for the Places SDK SearchNearbyRequest (not served on Maven Central).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.LocationRestriction;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/**
 * Keeps only the restriction, fields, included types and a result count of 1 to 20 (default 20);
 * the SDK's builder also takes excluded types and a rank preference, which this stub lacks.
 */
public final class SearchNearbyRequest {
    private final LocationRestriction locationRestriction;
    private final List<Place.Field> placeFields;
    private final List<String> includedTypes;
    private final int maxResultCount;

    private SearchNearbyRequest(Builder b) {
        locationRestriction = b.locationRestriction;
        placeFields = b.placeFields;
        includedTypes = b.includedTypes;
        maxResultCount = b.maxResultCount;
    }

    public static Builder builder(LocationRestriction locationRestriction, List<Place.Field> placeFields) {
        return new Builder(locationRestriction, placeFields);
    }

    public LocationRestriction getLocationRestriction() { return locationRestriction; }
    public List<Place.Field> getPlaceFields() { return placeFields; }
    public List<String> getIncludedTypes() { return includedTypes; }
    public int getMaxResultCount() { return maxResultCount; }

    public static final class Builder {
        private final LocationRestriction locationRestriction;
        private final List<Place.Field> placeFields;
        private List<String> includedTypes;
        private int maxResultCount = 20;

        Builder(LocationRestriction locationRestriction, List<Place.Field> placeFields) {
            this.locationRestriction = locationRestriction;
            this.placeFields = placeFields;
        }

        public Builder setIncludedTypes(List<String> includedTypes) {
            this.includedTypes = includedTypes;
            return this;
        }

        public Builder setMaxResultCount(int maxResultCount) {
            if (maxResultCount < 1 || maxResultCount > 20) {
                throw new IllegalArgumentException("maxResultCount must be within [1, 20].");
            }
            this.maxResultCount = maxResultCount;
            return this;
        }

        public SearchNearbyRequest build() {
            return new SearchNearbyRequest(this);
        }
    }
}
