/*
 * Location attribute with city, state and country strings and a timestamp. Because the base
 * one-argument constructor is used, its confidence is CONFIDENCE_UNKNOWN, and this class offers no
 * getter for it.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public class UserLocation extends OdpUserAttribute {

    private static final String separator = ",";
    private String city;
    private String state;
    private String country;
    private long timestamp;

    public UserLocation(String city, String state, String country, long timestamp) {
        super(OdpUserAttribute.TYPE_LOCATION);
        this.city = city;
        this.state = state;
        this.country = country;
        this.timestamp = timestamp;
    }

    /**
     * Uses empty strings rather than null and leaves timestamp at 0.
     */
    public UserLocation() {
        super(OdpUserAttribute.TYPE_LOCATION, OdpUserAttribute.CONFIDENCE_UNKNOWN);
        this.city = "";
        this.state = "";
        this.country = "";
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Joins the three parts with commas, so "A", "B", "C" gives "A,B,C". A default instance gives
     * ",,", and a null part is written as "null" by StringBuilder.
     */
    public String getValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.city);
        builder.append(separator);
        builder.append(this.state);
        builder.append(separator);
        builder.append(this.country);

        return builder.toString();
    }

    @Override
    public String toString() {
        return "UserLocation{" +
            "city='" + city + '\'' +
            ", state='" + state + '\'' +
            ", country='" + country + '\'' +
            ", timestamp=" + timestamp +
            '}';
    }
}
