// Stand-in for the Places SDK LocationBias (not served on Maven Central).
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
