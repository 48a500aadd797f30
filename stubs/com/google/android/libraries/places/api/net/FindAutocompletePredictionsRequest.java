// Stand-in for the Places SDK FindAutocompletePredictionsRequest (not served on Maven Central).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.LocationBias;

/**
 * Keeps only the query, bias and session token; the SDK's builder also takes countries, a location
 * restriction, an origin and type filters, which this stub lacks.
 */
public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final LocationBias locationBias;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder b) {
        query = b.query;
        locationBias = b.locationBias;
        sessionToken = b.sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() { return query; }
    public LocationBias getLocationBias() { return locationBias; }
    public AutocompleteSessionToken getSessionToken() { return sessionToken; }

    public static final class Builder {
        private String query;
        private LocationBias locationBias;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) { this.query = query; return this; }
        public Builder setLocationBias(LocationBias locationBias) { this.locationBias = locationBias; return this; }
        public Builder setSessionToken(AutocompleteSessionToken token) { this.sessionToken = token; return this; }
        public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
    }
}
