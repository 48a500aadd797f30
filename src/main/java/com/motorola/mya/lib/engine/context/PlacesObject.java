/*
 * Holds one place record (coordinates, a numeric location id, label, address, type codes, rank,
 * and optional place and point-of-interest text) and carries it across a Parcel as a single
 * Bundle. writeToParcel puts all sixteen fields into that Bundle under fixed string keys, and the
 * Bundle constructor reads the same keys back with defaults, so the two lists must stay in step.
 * The other constructors chain, each adding a group of fields on top of a shorter one. Equality
 * and hashing depend only on the location id.
 */
package com.motorola.mya.lib.engine.context;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PlacesObject implements Parcelable {
    /**
     * String fields start empty rather than null, but the argument constructors store whatever is
     * passed, null included.
     */
    private String mAddress = "";
    private String mAddressComponents = "";
    /**
     * Kept as an int flag; isAddedByUser treats only the value 1 as true, so 0, 2 or -1 all read
     * as false.
     */
    private int mAddedByUser = 0;
    private String mLabel = "";
    private double mLatitude = 0.0;
    private int mLocationId = 0;
    private int mLocationType = 0;
    private double mLongitude = 0.0;
    private String mName = "";
    private double mRank = 0.0;
    private String mPlaceId = "";
    private String mPoiDirectionDesc = "";
    private String mPoiRegionName = "";
    private String mPoiTags = "";
    private String mPrimaryType = "";
    private String mTypesString = "";

    public static final Parcelable.Creator<PlacesObject> CREATOR = new Parcelable.Creator<PlacesObject>() {
        public PlacesObject createFromParcel(Parcel p) {
            // The parcel holds only the one Bundle written by writeToParcel, so it is read back
            // whole and handed to the Bundle constructor.
            return new PlacesObject(p.readBundle());
        }

        public PlacesObject[] newArray(int size) {
            return new PlacesObject[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each key here must match the one read in the Bundle constructor; if a key differs on one
        // side, that value comes back as its default on the other.
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude",  this.mLatitude);
        bundle.putDouble("longitude",  this.mLongitude);
        bundle.putInt("locationId",  this.mLocationId);
        bundle.putString("label",  this.mLabel);
        bundle.putString("address",  this.mAddress);
        bundle.putInt("locationType",  this.mLocationType);
        bundle.putInt("addedByUser",  this.mAddedByUser);
        bundle.putDouble("rank",  this.mRank);
        bundle.putString("typeString",  this.mTypesString);
        bundle.putString("name",  this.mName);
        bundle.putString("placeID",  this.mPlaceId);
        bundle.putString("placeAddressComponent",  this.mAddressComponents);
        bundle.putString("primaryType",  this.mPrimaryType);
        bundle.putString("poi_direction_desc",  this.mPoiDirectionDesc);
        bundle.putString("poi_region_name",  this.mPoiRegionName);
        bundle.putString("poi_tags",  this.mPoiTags);
        dest.writeBundle(bundle);
    }

    /**
     * Only location ids are compared, so two records with id 7 but different labels or coordinates
     * count as the same place in sets and maps.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        boolean result = false;
        if (obj instanceof PlacesObject) {
            PlacesObject other = (PlacesObject) obj;
            if (this.mLocationId == other.getLocationId()) {
                result = true;
            }
        }
        return result;
    }

    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals, since both depend on
        // nothing else.
        return this.mLocationId;
    }

    /**
     * Missing keys fall back to 0, 0.0 or the empty string, so a Bundle without the poi keys still
     * builds an object. A string stored as null also comes back as the empty string, because
     * getString with a default returns the default for a null value too.
     */
    public PlacesObject(Bundle b) {
        this.mLatitude = b.getDouble("latitude",  0.0);
        this.mLongitude = b.getDouble("longitude",  0.0);
        this.mLocationId = b.getInt("locationId",  0);
        this.mLabel = b.getString("label",  "");
        this.mAddress = b.getString("address",  "");
        this.mLocationType = b.getInt("locationType",  0);
        this.mAddedByUser = b.getInt("addedByUser",  0);
        this.mRank = b.getDouble("rank",  0.0);
        this.mTypesString = b.getString("typeString",  "");
        this.mName = b.getString("name",  "");
        this.mPlaceId = b.getString("placeID",  "");
        this.mAddressComponents = b.getString("placeAddressComponent",  "");
        this.mPrimaryType = b.getString("primaryType",  "");
        this.mPoiDirectionDesc = b.getString("poi_direction_desc",  "");
        this.mPoiRegionName = b.getString("poi_region_name",  "");
        this.mPoiTags = b.getString("poi_tags",  "");
    }

    /**
     * Base constructor at the end of every chain; rank and all text beyond label and address keep
     * their defaults unless a longer form sets them.
     */
    public PlacesObject(double latitude, double longitude, int locationId, String label, String address, int locationType, int addedByUser) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mLocationId = locationId;
        this.mLabel = label;
        this.mAddress = address;
        this.mLocationType = locationType;
        this.mAddedByUser = addedByUser;
    }

    /**
     * Goes through the eight-argument form for rank, then sets the place-type and place-id fields;
     * the three poi fields stay empty.
     */
    public PlacesObject(double latitude, double longitude, int locationId, String label, String address, int locationType, int addedByUser, double rank, String typeString, String name, String placeID, String placeAddressComponent, String primaryType) {
        this(latitude, longitude, locationId, label, address, locationType, addedByUser, rank);
        this.mTypesString = typeString;
        this.mName = name;
        this.mPlaceId = placeID;
        this.mAddressComponents = placeAddressComponent;
        this.mPrimaryType = primaryType;
    }

    /**
     * Builds on the thirteen-argument form, so every field is set from an argument.
     */
    public PlacesObject(double latitude, double longitude, int locationId, String label, String address, int locationType, int addedByUser, double rank, String typeString, String name, String placeID, String placeAddressComponent, String primaryType, String direction_desc, String region_name, String poi_tags) {
        this(latitude, longitude, locationId, label, address, locationType, addedByUser, rank, typeString, name, placeID, placeAddressComponent, primaryType);
        this.mPoiDirectionDesc = direction_desc;
        this.mPoiRegionName = region_name;
        this.mPoiTags = poi_tags;
    }

    /**
     * Adds only rank on top of the seven-argument form.
     */
    public PlacesObject(double latitude, double longitude, int locationId, String label, String address, int locationType, int addedByUser, double rank) {
        this(latitude, longitude, locationId, label, address, locationType, addedByUser);
        this.mRank = rank;
    }

    public String getLabel() {
        return this.mLabel;
    }

    public int getLocationId() {
        return this.mLocationId;
    }

    public String getAddress() {
        return this.mAddress;
    }

    public String getAddressComponents() {
        return this.mAddressComponents;
    }

    public double getLatitude() {
        return this.mLatitude;
    }

    public double getLongitude() {
        return this.mLongitude;
    }

    public int getLocationType() {
        return this.mLocationType;
    }

    public boolean isAddedByUser() {
        return this.mAddedByUser == 1;
    }

    public double getRank() {
        return this.mRank;
    }

    public String getTypesString() {
        return this.mTypesString;
    }

    public String getName() {
        return this.mName;
    }

    /**
     * This and setRank are the only mutators; neither touches the location id, so equals and
     * hashCode are unaffected by them.
     */
    public void setName(String name) {
        this.mName = name;
    }

    public String getPlaceId() {
        return this.mPlaceId;
    }

    public String getPrimaryType() {
        return this.mPrimaryType;
    }

    public void setRank(double rank) {
        this.mRank = rank;
    }

    public String getPoiDirectionDesc() {
        return this.mPoiDirectionDesc;
    }

    public String getPoiRegionName() {
        return this.mPoiRegionName;
    }

    public String getPoiTags() {
        return this.mPoiTags;
    }

    public String toString() {
        // Leaves out address, the added-by-user flag and the three poi fields, so these never show
        // up in output built from this string.
        return this.mLabel + ": LocationID :" + this.mLocationId + " Latitude : " + this.mLatitude + " Longitude : " + this.mLongitude + " LocationType : " + this.mLocationType + " Rank : " + this.mRank + " TypeString : " + this.mTypesString + " Name : " + this.mName + " PlaceId : " + this.mPlaceId + " Address Components : " + this.mAddressComponents + " Primary Type : " + this.mPrimaryType;
    }
}
