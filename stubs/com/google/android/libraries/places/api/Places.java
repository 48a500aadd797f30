// Stand-in for the Places SDK entry point (com.google.android.libraries.places:places), which is not
// served on Maven Central. Members are those the app calls: initialize with an API key, then create a
// client. The client is the Places server's side played locally (see net.PlacesClient).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.LocalPlacesClient;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String sApiKey;

    private Places() {}

    public static synchronized void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        sApiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return sApiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (sApiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new LocalPlacesClient();
    }
}
