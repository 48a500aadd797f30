/*
 * Lets the user place a map camera over a spot, name it as home, work or a custom place, and save
 * it to the location cluster store, either as a new entry or over an existing one. onCreate sets
 * up the Maps SDK, permissions and the map fragment; onMapReady then calls parseIntent, which
 * builds an empty model or loads the stored one on a worker thread. Each camera change copies the
 * camera target into mRtnLocation and starts a reverse address lookup, unless the target is still
 * near a place just picked by search. The confirm button opens a dialog, and GetAllPlacesTask
 * writes the model, settles home, work and label clashes, and refreshes geofences before the
 * activity closes.
 */
package com.motorola.mya.semantic.ui.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.places.api.model.Place;
import com.motorola.mya.R;
import com.motorola.mya.generic.MyaAsyncTask;
import com.motorola.mya.semantic.api.LocationApiImpl;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.common.core.ReverseGeocoder;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.mapsapi.BufferDelayedTasker;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.ui.CeLocationQueryListener;
import com.motorola.mya.semantic.ui.fragments.MapPickerFragment;
import com.motorola.mya.semantic.ui.views.LocationSearchTextView;
import com.motorola.mya.semantic.utils.LocationHelper;
import com.motorola.mya.semantic.utils.PermissionUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocationPicker extends AppCompatActivity implements GoogleMap.OnMapClickListener,
        GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnCameraChangeListener, OnMapReadyCallback,
        OnMapsSdkInitializedCallback {

    private static final String TAG = "LocationPicker";
    /**
     * Matched in onRequestPermissionsResult; results carrying any other request code are only
     * passed to super.
     */
    private static final int REQUESTCODE_PERMISSION = 1001;
    /**
     * Selectors for showUpdateDialog's message. Only WORK_DUPLICATE and POI_LABEL_DUPLICATE are
     * tested there, so HOME_DUPLICATE or any other value gives the home wording.
     */
    private static final int HOME_DUPLICATE = 1;
    private static final int WORK_DUPLICATE = 2;
    private static final int POI_LABEL_DUPLICATE = 3;
    /**
     * Sentinel compared against calcCirclePixelWidth's result in showRadiusOnZoom. Any other
     * width, zero and negative included, is passed on to the map fragment.
     */
    private static int INVALID_CIRCLE_PIXEL_WIDTH = -1;

    // Radial distance in which we consider two addresses congruent.
    private static final double SNAPPING_RAD_DIST = 0.001; // In degrees of Lat/Lng
    /**
     * Squared so onCameraChange can test distance without a square root; the radius is in degrees,
     * not metres. Example: moving 0.0006 in both latitude and longitude gives 0.00000072, under
     * 0.000001, so the snap holds; moving 0.0008 in both gives 0.00000128 and clears it.
     */
    private static final double SNAPPING_RAD_DIST_SQR = SNAPPING_RAD_DIST * SNAPPING_RAD_DIST;

    /**
     * Longest Place name to accept
     */
    private static final int NAME_MAX_CHAR_LIMIT = 38;

    /**
     * Cluster id from the launching intent, where -1 means a new place. When a new home, work or
     * same-named place clashes with a stored one, GetAllPlacesTask overwrites this with that
     * entry's id before updating it.
     */
    private int mLocationId;
    /**
     * The model being built or edited. Camera changes, search results, the save dialogs and
     * GetAllPlacesTask all write into it. For an edit it stays null until the worker thread in
     * parseIntent assigns it.
     */
    private LocationClusterModel mRtnLocation;
    /**
     * Set once in parseIntent and read by the dialogs and the save task to choose between insert
     * and update paths.
     */
    private boolean mIsNewLocation;
    /**
     * Anchor set after a search pick or when a stored place is shown. While the camera target
     * stays within the snap radius of it, onCameraChange skips the address lookup, so the shown
     * address is not replaced by a geocoded one.
     */
    private SnapAddrToPlace mSnapAddrToPlace;
    private Context mContext;
    private GoogleMap mMap;
    /**
     * Kept so onNewIntent can dismiss a still-open denial dialog before asking for permissions
     * again.
     */
    private AlertDialog mPermissionAlertDialog = null;
    /**
     * Non-null only while the type-choice dialog is open; the name watcher uses it to find and
     * toggle the dialog's OK view.
     */
    private Dialog mSaveDialog = null;
    /**
     * Starts disabled in onCreate. lookupAddress disables it again, and it is enabled only once an
     * address is known, so a place cannot be confirmed while its address is pending or unresolved.
     */
    private View mBtnConfirm;
    private MapPickerFragment mMapFragment;
    private LocationSearchTextView mLocationSearchTextView;

    /**
     * Given to LocationSearchTextView in onCreate. A picked place moves the camera, fills the
     * model and enables confirm; a null place only restores the current-location icon.
     */
    private SearchCallback mCallback = new SearchCallback() {
        @Override
        public void handleSearchResult(Place place) {
            // reset the search bar buttons
            mLocationSearchTextView.setSearchBarBtns(false, false, false);
            // Null means the search produced nothing: the spinner is swapped back for the icon and
            // the model and camera stay as they were.
            if (place == null) {
                ImageView iconCurrLoc = (ImageView) findViewById(R.id.maya_current_location_icon);
                ProgressBar spinner = (ProgressBar) findViewById(R.id.maya_current_location_spinner);
                iconCurrLoc.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.INVISIBLE);
                return;
            }
            // update current location UI with the picked place
            MotoLatLng latLng  = new MotoLatLng(place.getLatLng().latitude, place.getLatLng().longitude);
            // The anchor is set before the camera moves, so a camera change landing on this target
            // falls within the snap radius and does not start a lookup that would overwrite the
            // address set below.
            mSnapAddrToPlace = new SnapAddrToPlace(latLng.getLatitude(),
                    latLng.getLongitude());
            zoomCameraToLocation(latLng.getLatitude(), latLng.getLongitude());
            ImageView iconCurrLoc = (ImageView) findViewById(R.id.maya_current_location_icon);
            ProgressBar spinner = (ProgressBar) findViewById(R.id.maya_current_location_spinner);
            iconCurrLoc.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.INVISIBLE);
            TextView locUnknown = (TextView) findViewById(R.id.maya_current_location_unknown);
            TextView locName    = (TextView) findViewById(R.id.maya_current_location_text1);
            TextView locAddr    = (TextView) findViewById(R.id.maya_current_location_text2);
            locUnknown.setVisibility(View.GONE);
            locName.setText((R.string.select_this_location));
            locName.setVisibility(View.VISIBLE);
            locAddr.setVisibility(View.VISIBLE);
            locAddr.setText(place.getAddress());
            // Coordinates and address go straight into the model here, because onCameraChange will
            // skip its lookup while the camera stays snapped to this place.
            mRtnLocation.setLatitude(latLng.getLatitude());
            mRtnLocation.setLongitude(latLng.getLongitude());
            mRtnLocation.setAddress(place.getAddress());
            mRtnLocation.setISConfirmedByUser(LocationType.CONFIRMED_BY_USER);
            mBtnConfirm.setEnabled(true);
        }
    };

    /**
     * Attached to the name field only while the custom-place radio is chosen; the home and work
     * choices remove it. It keeps OK usable only for a non-blank trimmed name and copies that name
     * into the model's label and cluster types.
     */
    private TextWatcher mLocationNameWatcher = new TextWatcher() {
        // Lets the length warning show once each time the limit is reached; it resets when the
        // text drops back below the limit.
        private boolean mMaxLengthToastDisplayed = false;

        public void afterTextChanged(Editable s) {
            String displayLabel = s.toString().trim();
            // mSaveDialog is set to null when the dialog closes, so the button toggling is skipped
            // then, while the label below is still written.
            if (mSaveDialog != null){
                TextView textviewOK = (TextView) mSaveDialog.findViewById(R.id.maya_txtok);

                if (TextUtils.isEmpty(displayLabel)) {
                    textviewOK.setEnabled(false);
                    textviewOK.setClickable(false);
                    textviewOK.setTextColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    textviewOK.setEnabled(true);
                    textviewOK.setClickable(true);
                    textviewOK.setTextColor(getResources().getColor(R.color.maya_header_active));
                }
            }
            // A blank entry is stored as an empty string after trimming; OK stays disabled in that
            // case.
            mRtnLocation.setDisplayLabel(displayLabel);
            mRtnLocation.setClusterTypes(displayLabel);
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // The name field's LengthFilter caps input at NAME_MAX_CHAR_LIMIT, so typing the 38th
            // character reaches the limit and shows the toast once. Deleting back to 37 characters
            // clears the flag, so hitting 38 again shows it again.
            if (s.length() >= NAME_MAX_CHAR_LIMIT && !mMaxLengthToastDisplayed){
                mMaxLengthToastDisplayed = true;
                Toast.makeText(getBaseContext(), getString(R.string.max_char_limit),
                        Toast.LENGTH_LONG).show();
            } else if (s.length() < NAME_MAX_CHAR_LIMIT) {
                mMaxLengthToastDisplayed = false;
            }
        }
    };

    /**
     * Gets the save result from GetAllPlacesTask: true picks the "updated" text and false the
     * "added" text, each formatted with the saved label, and then the picker closes.
     */
    private CeLocationQueryListener mCeLocationQueryListener = new CeLocationQueryListener() {
        @Override
        public void onResult(boolean isUpdate) {
            // Case B and the edit path report true; Case A and a plain insert report false.
            int resId = isUpdate ? R.string.item_updated : R.string.item_added;
            String message =
                    String.format(getString(resId), mRtnLocation.getDisplayLabel());
            Toast.makeText(LocationPicker.this.getContext(), message,
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    private BufferDelayedTasker mCurrLocationUiTasker = new BufferDelayedTasker(750);

    /**
     * Contract through which the search view hands back the chosen Place; null is allowed and
     * handled as "nothing picked".
     */
    public interface SearchCallback {
        void handleSearchResult(Place place);
    }

    /**
     * Plain latitude and longitude pair for the snap anchor; onCameraChange reads its fields
     * directly.
     */
    public class SnapAddrToPlace {
        double mLat;
        double mLng;

        public SnapAddrToPlace(double lat, double lng) {
            this.mLat = lat;
            this.mLng = lng;
        }
    }

    /**
     * Saves mRtnLocation through the cluster DAO and returns a Boolean that onComplete hands to
     * the listener. It reads the outer mIsNewLocation and mRtnLocation and may rewrite
     * mLocationId, so the model must be complete before execute is called.
     */
    public class GetAllPlacesTask extends MyaAsyncTask {
        private static final String TAG = "GetAllPlacesTask";

        @SuppressLint("StaticFieldLeak")
        private Context mContext;

        private CeLocationQueryListener mListener;
        public GetAllPlacesTask(Context context, CeLocationQueryListener listener) {
            mContext = context;
            mListener = listener;
        }

        @Override
        public Object call() {
            // Returned only from the final fall-through path: true for an edit, false for a plain
            // insert.
            boolean isCallUpdate = !mIsNewLocation;
            // The isAdd flags can be true only for a new location, so edits never enter the clash
            // handling below.
            boolean isAddWork = getRtnLocation().getLocationType() == LocationType.LOCATION_TYPE_WORK &&
                    mIsNewLocation;
            boolean isAddHome = getRtnLocation().getLocationType() == LocationType.LOCATION_TYPE_HOME &&
                    mIsNewLocation;
            boolean isAddPoi  = getRtnLocation().getLocationType() == LocationType.LOCATION_TYPE_CUSTOM_POI &&
                    mIsNewLocation;
            boolean isHomeLocation = false;
            boolean isWorkLocation = false;
            boolean isPoiLocation = false;
            boolean isHomeMisc = false;
            boolean isWorkMisc = false;
            int homelocationId = -1;
            int worklocationId = -1;
            int poilocationId = -1;
            int misclocationId = -1;
            // Decides whether a geofence is registered again after the write: a pending at-home or
            // at-work request for that type, or an existing geofence on the model's cluster id.
            boolean hasGeofence =  (getRtnLocation().getLocationType() == LocationType.LOCATION_TYPE_HOME &&
                    ApiProviderManager.getInstance().isHasAtHomeRequest()) ||
                    (getRtnLocation().getLocationType() == LocationType.LOCATION_TYPE_WORK && ApiProviderManager.getInstance().isHasAtWorkRequest()) ||
                    SemanticApi.getLocationApi(mContext).isLocationHasGeofence(getRtnLocation().getClusterId());
            // Every save stamps a 100.0 radius and the "wgs84" coordinate type before any branch;
            // the same radius, cast to float, is used as the geofence radius.
            getRtnLocation().setClusterRadius(100.0);
            getRtnLocation().setCoortype("wgs84");
            getRtnLocation().setISConfirmedByUser(LocationType.CONFIRMED_BY_USER);

            // One scan collects the ids of the stored home and work entries, learned home and work
            // entries, and a custom place with the same label. When several rows match, the last
            // one in the list wins.
            List<LocationClusterModel> clusterlocationlist = (ArrayList) LocationClusterDAOImpl
                    .getInstance(mContext).getTTMClusterList();
            if (clusterlocationlist != null) {
                for (LocationClusterModel locmodel : clusterlocationlist) {
                    if (locmodel.getLocationType() == LocationType.LOCATION_TYPE_HOME) {
                        homelocationId = locmodel.getClusterId();
                        isHomeLocation = true;
                    }

                    if (locmodel.getLocationType() == LocationType.LOCATION_TYPE_WORK) {
                        worklocationId = locmodel.getClusterId();
                        isWorkLocation = true;
                    }

                    if (locmodel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_WORK) {
                        // The learned entry's id is kept only when adding the matching type, but
                        // the flag is set anyway; only the id matters for the removal in Case A.
                        if (isAddWork) {
                            misclocationId = locmodel.getClusterId();
                        }
                        isWorkMisc = true;
                    }
                    if (locmodel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_HOME) {
                        if (isAddHome) {
                            misclocationId = locmodel.getClusterId();
                        }
                        isHomeMisc = true;
                    }

                    if (locmodel.getLocationType() == LocationType.LOCATION_TYPE_CUSTOM_POI) {
                        // TextUtils.equals is an exact, case-sensitive match that also treats two
                        // null labels as equal.
                        if (TextUtils.equals(locmodel.getDisplayLabel(),
                                getRtnLocation().getDisplayLabel())) {
                            poilocationId = locmodel.getClusterId();
                            isPoiLocation = true;
                    }
                }
                }
                // New locations are settled in order: replace a learned home or work first (Case
                // A), else rewrite a stored entry of the same kind (Case B). If neither applies,
                // control falls to the plain insert after the list check.
                if (mIsNewLocation) {
                    // Case A: the new row is inserted and the learned row removed, and false is
                    // returned so the toast says "added". This test comes first, so it wins even
                    // when a stored home or work also exists.
                    if ((isAddHome && isHomeMisc) || (isAddWork && isWorkMisc)) {
                        Uri newInsertUri = LocationClusterDAOImpl.getInstance(mContext).
                                addLocationCluster(getRtnLocation());
                        LocationApiImpl.getInstance(mContext).removePlace(misclocationId);
                        // The id is the numeric last segment of the insert Uri, narrowed to int.
                        int locationId = (int) parseId(newInsertUri);
                        getRtnLocation().setClusterId(locationId);
                        if (hasGeofence) {
                            CurrentplaceGeoFenceManager.getInstance(mContext).addGeofence
                                    (getRtnLocation(), (float)getRtnLocation().getClusterRadius());
                        }
                        Utils.sendCheckLearnServiceIntent(mContext);
                        return false;
                    } else if ((isHomeLocation && isAddHome) || (isWorkLocation && isAddWork) ||
                        (isPoiLocation && isAddPoi)) {
                        // Each model has a single location type, so at most one of these three
                        // assignments runs.
                        if (isHomeLocation && isAddHome) {
                            mLocationId = homelocationId;
                        }

                        if (isWorkLocation && isAddWork) {
                            mLocationId = worklocationId;
                        }

                        if (isPoiLocation && isAddPoi) {
                            mLocationId = poilocationId;
                        }

                    // A geofence already held by the reused id also counts, so rewriting the entry
                    // keeps it fenced.
                    hasGeofence = SemanticApi.getLocationApi(mContext)
                            .isLocationHasGeofence(mLocationId) || hasGeofence;
                        getRtnLocation().setClusterId(mLocationId);
                        LocationClusterDAOImpl.getInstance(mContext).updateLocationCluster
                                (mLocationId, getRtnLocation());
                        // The old geofence is dropped before the new one is added at the new
                        // coordinates, so no fence stays at the old position.
                        CurrentplaceGeoFenceManager.getInstance(mContext)
                                .removeGeofence(getRtnLocation().getClusterId());
                        // Each activity type tied to this location gets a CurrentState with value
                        // 0, the current time and the location id. Types that are not valid
                        // request types are skipped, so only registered request kinds are
                        // notified.
                        List<String> activities =
                                LocationHelper.getRealTypeByLocationId(mContext, getRtnLocation());
                        PersistableBundle data = new PersistableBundle();
                        data.putInt("location_id", mLocationId);
                        for (String activity : activities) {
                            CurrentState state = new CurrentState(activity,
                                    0, System.currentTimeMillis(), data);
                            if (CurrentState.isValidRequestType(state.getActivityType())) {
                                ApiProviderManager.getInstance()
                                        .onActivityStateUpdated(mContext.getApplicationContext(),
                                                state);
                            }
                    }
                        if (hasGeofence) {
                            CurrentplaceGeoFenceManager.getInstance(mContext).addGeofence
                                    (getRtnLocation(), (float)getRtnLocation().getClusterRadius());
                        }
                        Utils.sendCheckLearnServiceIntent(mContext);
                        return true;
                    }
                }
            }

            // Reached when the cluster list is null, when a new location has no clash, or for any
            // edit. New ones are inserted; edits update the row at mLocationId the same way as
            // Case B.
            if (mIsNewLocation) {
                Uri newInsertUri = LocationClusterDAOImpl.getInstance(mContext).
                        addLocationCluster(getRtnLocation());
                int locationId = (int) parseId(newInsertUri);
                getRtnLocation().setClusterId(locationId);
                if (hasGeofence) {
                    CurrentplaceGeoFenceManager.getInstance(mContext).addGeofence
                            (getRtnLocation(), (float)getRtnLocation().getClusterRadius());
                }
            } else {
                LocationClusterDAOImpl.getInstance(mContext).updateLocationCluster
                        (mLocationId, getRtnLocation());
                CurrentplaceGeoFenceManager.getInstance(mContext).removeGeofence
                        (getRtnLocation().getClusterId());
                List<String> activities =
                        LocationHelper.getRealTypeByLocationId(mContext, getRtnLocation());
                PersistableBundle data = new PersistableBundle();
                data.putInt("location_id", mLocationId);

                for (String activity : activities) {
                    CurrentState state = new CurrentState(activity,
                            0, System.currentTimeMillis(), data);
                    if (CurrentState.isValidRequestType(state.getActivityType())) {
                        ApiProviderManager.getInstance()
                                .onActivityStateUpdated(mContext.getApplicationContext(), state);
                    }
                }
                if (hasGeofence) {
                    CurrentplaceGeoFenceManager.getInstance(mContext).addGeofence
                            (getRtnLocation(), (float)getRtnLocation().getClusterRadius());
                }
            }
            // Each of the three return paths sends this intent after its write.
            Utils.sendCheckLearnServiceIntent(mContext);
            return isCallUpdate;
        }

        @Override
        public void onComplete(Object result) {
            // A failed save hands on null: the picker stays open and nothing is announced.
            if (result != null) {
                mListener.onResult((boolean) result);
            }
        }
    }

    /**
     * Called from onMapReady only when the network is up, so the map exists before any camera
     * move.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // A missing extra falls back to -1, which marks the picker as creating a new place.
        mLocationId = intent.getIntExtra("extra_location_data", -1);
        mIsNewLocation = mLocationId == -1;

        if (mIsNewLocation) {
            mRtnLocation = new LocationClusterModel();
            displayUI();
        } else {
            // The Handler is created on the calling thread, the main one when called from
            // onMapReady, so refreshUI runs there once the worker has loaded the model.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    refreshUI();
                }
            };

            // The DAO read runs off the main thread; mRtnLocation is null until then, which is why
            // onCameraChange checks it before writing.
            new Thread() {
                public void run() {
                    super.run();
                    mRtnLocation = LocationClusterDAOImpl.getInstance(getContext())
                            .getLocationCluster(mLocationId);
                    mHandler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    /**
     * Returns the application context stored in onCreate, not the activity.
     */
    protected Context getContext() {
        return mContext;
    }

    private LocationClusterModel getRtnLocation() {
        return mRtnLocation;
    }

    /**
     * A new place only moves the camera to the last known location. An edit closes with a toast
     * when the row is missing or marked deleted. Otherwise it shows the stored address, or looks
     * one up when none is stored, sets the title, moves the camera without animation and anchors
     * the snap at the stored point.
     */
    private void displayUI() {
        if (mIsNewLocation) {
            moveToLastKnownLocation();
        } else {
            if (mRtnLocation == null || mRtnLocation.getISConfirmedByUser() == LocationType.DELETED_BY_USER) {
                Toast.makeText(getBaseContext(), getString(R.string.place_not_exist),
                        Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            String placeName = mRtnLocation.getDisplayLabel();
            String placeAddr = mRtnLocation.getAddress();
            if (placeAddr == null || TextUtils.isEmpty(placeAddr)) {
                lookupAddress(mRtnLocation.getLatLng());
            } else {
                onResultLookupAddress(placeAddr, mRtnLocation.getLatLng());
            }

            setTitle(placeName);
            mLocationSearchTextView.initTitle(placeName);
            zoomCamera(mRtnLocation.getLatitude(), mRtnLocation.getLongitude(), false);
            mSnapAddrToPlace = new SnapAddrToPlace(mRtnLocation.getLatitude(),
                    mRtnLocation.getLongitude());
        }
    }

    private void refreshUI() {
        displayUI();
    }

    /**
     * Only location permissions not yet granted are requested; when none are missing, no request
     * is made and no result callback follows.
     */
    private void requestPermissions() {
        List<String> permissionsList = new ArrayList<>();
        for (String permission : Arrays.asList(PermissionUtil.getLocationPermissionList())) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }
        if (permissionsList.size() > 0) {
            String[] permissionsArray = permissionsList.toArray(new String[permissionsList.size()]);
            ActivityCompat.requestPermissions(this, permissionsArray, REQUESTCODE_PERMISSION);
        }
    }

    /**
     * Reverse geocodes in a MyaAsyncTask. The result is cast to String, so null passes through and
     * onResultLookupAddress shows the unknown state.
     */
    private void getStreetAddress(MotoLatLng latLng) {
        new MyaAsyncTask() {

            @Override
            public Object call() {
                return ReverseGeocoder.getInstance(getContext()).getAddress(latLng);
            }

            @Override
            public void onComplete(Object result) {
                onResultLookupAddress((String) result, latLng);
            }
        }.execute();
    }

    /**
     * For a null or empty address, or a null point, only "unknown" is shown and confirm keeps the
     * disabled state set by lookupAddress. Otherwise the address is shown, stored in the model and
     * confirm enabled; the coordinates are not written here but in onCameraChange.
     */
    private void onResultLookupAddress(String address, MotoLatLng latLng) {
        // Update current location UI
        ImageView iconCurrLoc = (ImageView) findViewById(R.id.maya_current_location_icon);
        ProgressBar spinner = (ProgressBar) findViewById(R.id.maya_current_location_spinner);
        iconCurrLoc.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.INVISIBLE);
        TextView locUnknown = (TextView) findViewById(R.id.maya_current_location_unknown);
        TextView locName    = (TextView) findViewById(R.id.maya_current_location_text1);
        TextView locAddr    = (TextView) findViewById(R.id.maya_current_location_text2);
        if (address == null || TextUtils.isEmpty(address) || latLng == null) {
            locUnknown.setVisibility(View.VISIBLE);
            locName.setVisibility(View.GONE);
            locAddr.setVisibility(View.GONE);
            return;
        }
        locUnknown.setVisibility(View.GONE);
        locName.setText(R.string.select_this_location);
        locName.setVisibility(View.VISIBLE);
        locAddr.setText(address);
        locAddr.setVisibility(View.VISIBLE);
        mRtnLocation.setAddress(address);
        mBtnConfirm.setEnabled(true);
    }

    /**
     * Turn camera to target location
     */
    public void onBtnMyLocation(View view) {
        // Get my location and move the camera there.
        Location currentLocation = mMap.getMyLocation();
        if (currentLocation != null) {
            zoomCamera(currentLocation.getLatitude(), currentLocation.getLongitude(), true);
        }
    }

    /**
     * While the search bar is in edit mode, Up only cancels the search by restoring the saved
     * label; otherwise it closes the picker.
     */
    private void onActionBarHomeUp() {
        if (mLocationSearchTextView.isInEditMode()) {
            // ESC: when user click up arrow icon, not save new searched location,
            // just call it abort search
            mLocationSearchTextView.setSearchBarText(mRtnLocation.getDisplayLabel(), false);
            if (!mIsNewLocation) {
                mLocationSearchTextView.setSearchBarBtns(true, false, false);
            }
        } else {
            finish();
        }
    }

    /**
     * A new place gets the type-choice dialog, an edit gets a plain OK or cancel prompt; both
     * paths end in GetAllPlacesTask.
     */
    public void onBtnConfirm(View view) {
        if (mIsNewLocation) {
            locationCustomDialog();
        } else {
            locationConfirmDialog();
        }
    }

    private void clearMap() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    /**
     * onCameraChange calls this with a fixed 100.0, not the zoom, and the value acts as a
     * multiplier in calcCirclePixelWidth.
     */
    public void showRadiusOnZoom(float cameraZoom) {
        int radiusRmndAreaSize = calcCirclePixelWidth(mMapFragment, cameraZoom);
        if (radiusRmndAreaSize != INVALID_CIRCLE_PIXEL_WIDTH) {
            mMapFragment.showCircleWidth(radiusRmndAreaSize, 0);
        }
    }

    public int calcCirclePixelWidth(MapPickerFragment interestFrg, float cameraZoom) {
        // calculate Google map radius
        mMap.getProjection();
        // Distance between the far-left and far-right corners of the visible region, the ground
        // width along the top edge.
        VisibleRegion vr = mMap.getProjection().getVisibleRegion();
        double distance = DistanceCalculator.distance(new MotoLatLng(vr.farLeft.latitude, vr.farLeft.longitude),
                new MotoLatLng(vr.farRight.latitude, vr.farRight.longitude));

        // use new google map radius to calculate circle pixel width on view
        distance = 1000 * distance;

        // Example: a map 1080 px wide and a distance of 0.5, which becomes 500 after the ×1000,
        // with 100.0 passed in gives 1080 / 500 × 100 × 2 = 432. A zero distance divides to
        // Infinity, which the int cast turns into Integer.MAX_VALUE.
        int width = (int) (interestFrg.getMapWidth() / distance * cameraZoom * 2);

        return width;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first because the permission checks and DAO calls in later callbacks use it.
        mContext = getApplicationContext();
        // Asks for the legacy renderer; onMapsSdkInitialized reports which renderer was actually
        // used.
        MapsInitializer.initialize(mContext, MapsInitializer.Renderer.LEGACY, this);
        setContentView(R.layout.maya_location_picker_activity);
        requestPermissions();

        // instantiate main activity components for the picker
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ColorDrawable cd = new ColorDrawable(this.getResources().getColor(R.color.maya_primary_color));
        getSupportActionBar().setBackgroundDrawable(cd);

        mLocationSearchTextView = LocationSearchTextView.initActivity(this, mCallback);

        mBtnConfirm = findViewById(R.id.maya_place_address);
        // Disabled until an address is known for the chosen point.
        mBtnConfirm.setEnabled(false);
        addGoogleMap();
        // The settings check runs only with a network; without one, onMapReady shows the network
        // dialog instead.
        if (Utils.isNetworkConnected(this)) {
            verifyLocationAccuracy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow is routed to onActionBarHomeUp; every other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onActionBarHomeUp();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-attaches the camera listener that onStop removed.
        if (mMap != null)
            mMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The my-location layer is turned on only when both fine and coarse location are granted;
        // the Maps SDK throws SecurityException otherwise.
        if (mMap != null) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // To stop the map to deliver the events
        if (mMap != null)
            mMap.setOnCameraChangeListener(null);
        super.onStop();
        // Losing the network while stopped closes the picker instead of leaving it waiting on
        // lookups.
        if (!Utils.isNetworkConnected(this)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the search view and clears the map's overlays before the activity goes away.
        mLocationSearchTextView.cleanup();
        clearMap();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE_PERMISSION) {

            // An empty result array, as when the request is interrupted, falls to the denial
            // dialog. On a grant, the collector is started only when its updates are not already
            // registered.
            if (permissions != null && permissions.length > 0 &&
                    isAllGranted(permissions, grantResults)){
                SLLocationCollector collector = SLLocationCollector.getInstance(this);
                if (!collector.isRegisterLocationSuccess()) {
                    collector.startLocationUpdate(0);
                }

            } else {
                showAppInfoAlertDialog();
            }
        }
    }

    /**
     * Only denials of permissions in the location list count; any other denied permission is
     * ignored. grantResults is expected to be as long as permissions.
     */
    private boolean isAllGranted(String[] permissions, int[] grantResults){
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++){
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && isPermissionRequired(permissions[i])){
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isPermissionRequired(String permission){
        return Arrays.asList(PermissionUtil.getLocationPermissionList())
                .contains(permission);
    }

    /**
     * Offers the app's own details settings page, falling back to the app list when that screen is
     * unavailable. Any dismissal of the dialog finishes the picker.
     */
    private void showAppInfoAlertDialog() {
        String message = getResources().getString(R.string.permission_denial_ttm_msg);
        message = getResources().getString(R.string.permission_denial_ttm_msg_new);
        AlertDialog.Builder dlgAppInfo = new AlertDialog.Builder(this);
        dlgAppInfo.setTitle(getResources().getString(R.string.dialog_title));
        dlgAppInfo.setCancelable(true);
        dlgAppInfo.setMessage(message);
        dlgAppInfo.setPositiveButton(getResources().getString(R.string.app_info),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent =
                                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "ActivityNotFoundException : " + e.getMessage());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });

        dlgAppInfo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                return;
            }
        });
        mPermissionAlertDialog = dlgAppInfo.create();
        mPermissionAlertDialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A denial dialog still showing is dismissed before permissions are asked for again.
        if (mPermissionAlertDialog != null && mPermissionAlertDialog.isShowing()) {
            mPermissionAlertDialog.dismiss();
        }
        requestPermissions();
    }

    /**
     * Runs a DAO query on the calling thread; a match needs a custom-place type and an exactly
     * equal label.
     */
    private boolean checkPOINameDuplicate() {

        List<LocationClusterModel> clusterlocationlist = (ArrayList) LocationClusterDAOImpl
                .getInstance(mContext).getTTMClusterList();
        if (clusterlocationlist != null) {
            for (LocationClusterModel locmodel : clusterlocationlist) {
                if (locmodel.getLocationType() == LocationType.LOCATION_TYPE_CUSTOM_POI &&
                        TextUtils.equals(locmodel.getDisplayLabel(),
                                mRtnLocation.getDisplayLabel()))
                    return true;
            }
        }

        return false;
    }

    /**
     * Only new entries are checked here, since all three flags are false for edits. A stored home
     * or work, or a custom place with the same name, first asks for confirmation; otherwise the
     * save starts at once.
     */
    private void saveConfirmedLocation() {
        final boolean isAddHome = mRtnLocation.getLocationType() == LocationType.LOCATION_TYPE_HOME && mIsNewLocation;
        final boolean isAddWork = mRtnLocation.getLocationType() == LocationType.LOCATION_TYPE_WORK && mIsNewLocation;
        final boolean isAddPoi = mRtnLocation.getLocationType() == LocationType.LOCATION_TYPE_CUSTOM_POI && mIsNewLocation;


        // The DAO is queried with raw type codes 0 and 1; any non-null return, whatever its size,
        // counts as an existing entry.
        if (isAddHome &&
                LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType
                        (0) != null) {
            showUpdateDialog(HOME_DUPLICATE);
            return;
        }

        if (isAddWork &&
                LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType
                        (1) != null) {
            showUpdateDialog(WORK_DUPLICATE);
            return;
        }

        if (isAddPoi && checkPOINameDuplicate()) {
            showUpdateDialog(POI_LABEL_DUPLICATE);
            return;
        }

        // The application context is handed to the task instead of this activity.
        new GetAllPlacesTask(getApplication(), mCeLocationQueryListener).execute();
    }

    private void showUpdateDialog(int type) {
        // The home wording is the default; WORK_DUPLICATE and POI_LABEL_DUPLICATE replace it
        // below.
        String dialogMessage = String.format(getResources().getString
                (R.string.update_dialog_desc),
                getResources().getString(R.string.ce_label_home));

        if (type == WORK_DUPLICATE) {
            dialogMessage = String.format(getResources().getString
                    (R.string.update_dialog_desc),
                    getResources().getString(R.string.ce_label_work));
        } else if (type == POI_LABEL_DUPLICATE) {
            dialogMessage = String.format(getResources().getString
                    (R.string.update_dialog_desc),
                    mRtnLocation.getDisplayLabel());
        }

        Dialog reSetHomeDialog =
                new AlertDialog.Builder(this).
                        setMessage(dialogMessage).
                        setPositiveButton(getResources().getString(R.string.ce_action_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming runs the same save task, which then takes Case B and
                                // rewrites the stored entry.
                                new GetAllPlacesTask(getApplication(), mCeLocationQueryListener).execute();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        reSetHomeDialog.setCancelable(true);
        reSetHomeDialog.show();
    }

    public void removeLocation() {
        // The toast appears only when removePlace reports success; the picker closes either way.
        if (LocationApiImpl.getInstance(mContext).removePlace(mLocationId)) {
            String message =
                    String.format(getString(R.string.item_removed), mRtnLocation.getDisplayLabel());
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Example: a Uri whose last segment is "42" yields 42; a null segment yields -1, and a
     * non-numeric segment makes Long.parseLong throw NumberFormatException.
     */
    public long parseId(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) {
            return -1L;
        }

        return Long.parseLong(lastPathSegment);
    }

    /**
     * Edit-path prompt showing the current label; OK saves directly without the duplicate checks
     * in saveConfirmedLocation.
     */
    public void locationConfirmDialog() {
        String dialogMessage = String.format(getResources().getString
                (R.string.edit_save_message), mRtnLocation.getDisplayLabel());
        Dialog reSetHomeDialog =
                new AlertDialog.Builder(this).
                        setMessage(dialogMessage).
                        setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new GetAllPlacesTask(getApplication(), mCeLocationQueryListener).execute();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        reSetHomeDialog.setCancelable(true);
        reSetHomeDialog.show();
    }

    /**
     * Home and work are radios in the RadioGroup; the custom-place radio is handled on its own,
     * and the name field stays unfocusable until it is chosen.
     */
    public void locationCustomDialog() {
        mSaveDialog = new Dialog(this);
        mSaveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSaveDialog.setContentView(R.layout.maya_ttm_chooseloc_custom_dialog);
        final RadioGroup radioGrpLocationType = (RadioGroup) mSaveDialog.findViewById(R.id.maya_radioLocationType);
        final EditText txtLocationName = (EditText) mSaveDialog.findViewById(R.id.maya_poi_editName);
        final RadioButton poiButton = (RadioButton) mSaveDialog.findViewById(R.id.maya_radioSomeOtherPlace);
        // Caps the name at NAME_MAX_CHAR_LIMIT characters, which is also the limit the name
        // watcher warns at.
        txtLocationName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NAME_MAX_CHAR_LIMIT)});
        final TextView textviewOK = (TextView) mSaveDialog.findViewById(R.id.maya_txtok);
        TextView textviewCancel = (TextView) mSaveDialog.findViewById(R.id.maya_txtcancel);
        txtLocationName
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // While the field is unfocusable, touching it selects the custom-place
                        // option; returning false lets the touch go on to the field.
                        if (txtLocationName.isFocusable()) {
                            return false;
                        }
                        poiButton.performClick();
                        return false;
                    }
                });

        poiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearCheck can fire onCheckedChanged when home or work was checked. That handler
                // unchecks this button, makes the field unfocusable and removes the watcher, so
                // the lines after it must follow to bring the custom-place state back.
                radioGrpLocationType.clearCheck();
                txtLocationName.setFocusable(true);
                txtLocationName.setFocusableInTouchMode(true);
                poiButton.setChecked(true);
                if (TextUtils.isEmpty(txtLocationName.getText().toString())) {
                    textviewOK.setEnabled(false);
                    textviewOK.setClickable(false);
                    textviewOK.setTextColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    textviewOK.setEnabled(true);
                    textviewOK.setClickable(true);
                    textviewOK.setTextColor(getResources().getColor(R.color.maya_header_active));
                }
                txtLocationName.addTextChangedListener(mLocationNameWatcher);
                mRtnLocation.setLocationType(LocationType.LOCATION_TYPE_CUSTOM_POI);
            }
        });

        radioGrpLocationType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Home and work set both the type and a fixed localized label, replacing any typed
                // name in the model.
                if (checkedId == R.id.maya_radioHome) {
                    mRtnLocation.setLocationType(LocationType.LOCATION_TYPE_HOME);
                    mRtnLocation.setDisplayLabel(getResources().getString(R.string.ce_label_home));
                } else if (checkedId == R.id.maya_radioWork) {
                    mRtnLocation.setLocationType(LocationType.LOCATION_TYPE_WORK);
                    mRtnLocation.setDisplayLabel(getResources().getString(R.string.ce_label_work));
                }

                // Choosing home or work turns off custom-place mode and always enables OK, since
                // those choices need no typed name.
                poiButton.setChecked(false);
                txtLocationName.setFocusable(false);
                txtLocationName.removeTextChangedListener(mLocationNameWatcher);
                textviewOK.setEnabled(true);
                textviewOK.setClickable(true);
                textviewOK.setTextColor(getResources().getColor(R.color.maya_header_active));
            }
        });

        // Marked as confirmed when the dialog opens, before any choice is made.
        mRtnLocation.setISConfirmedByUser(LocationType.CONFIRMED_BY_USER);
        textviewOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radios are read again on OK. The custom-place check comes last, so when it
                // is checked its trimmed name wins over any home or work id.
                int rdobutID = radioGrpLocationType.getCheckedRadioButtonId();
                if (rdobutID == R.id.maya_radioHome) {
                    mRtnLocation.setLocationType(LocationType.LOCATION_TYPE_HOME);
                    mRtnLocation.setDisplayLabel(getResources().getString(R.string.ce_label_home));
                } else if (rdobutID == R.id.maya_radioWork) {
                    mRtnLocation.setLocationType(LocationType.LOCATION_TYPE_WORK);
                    mRtnLocation.setDisplayLabel(getResources().getString(R.string.ce_label_work));
                }
                if (poiButton.isChecked()) {
                    mRtnLocation.setLocationType(LocationType.LOCATION_TYPE_CUSTOM_POI);
                    String poiName = txtLocationName.getText().toString().trim();
                    mRtnLocation.setDisplayLabel(poiName);
                    mRtnLocation.setClusterTypes(poiName);
                }
                // The dialog is closed and its field set to null before saving, so the name
                // watcher stops toggling a view that is gone.
                mSaveDialog.dismiss();
                mSaveDialog = null;
                saveConfirmedLocation();
            }
        });

        textviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSaveDialog.dismiss();
                mSaveDialog = null;
            }
        });
        mSaveDialog.show();
    }

    private void addGoogleMap() {
        mMapFragment = new MapPickerFragment();
        // The fragment commit is asynchronous; getMapAsync delivers the map later through
        // onMapReady.
        this.getSupportFragmentManager().beginTransaction()
                .add(R.id.maya_map, mMapFragment, "google_map_fragment").commit();
        mMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Listeners are attached only here, so no camera or click events reach this activity
        // before the map is ready.
        mMap = map;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setOnMapClickListener(this);
        mMap.setOnCameraChangeListener(this);
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setIndoorEnabled(true);
        // enable my location if permission was granted
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        UiSettings settings = mMap.getUiSettings();
        // turn off default map controls
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setIndoorLevelPickerEnabled(false);
        // Without a network, the model is never loaded and a dialog that cannot be cancelled
        // closes the picker.
        if (Utils.isNetworkConnected(this)) {
            parseIntent();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.ttm_network_error_dialog_title)
                    .setMessage(R.string.ttm_network_error_dialog_description)
                    .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Map taps are ignored; the chosen point follows the camera target through onCameraChange.
     */
    @Override
    public void onMapClick(LatLng point) {

    }

    /**
     * Animate the camera to the given position and zoom level
     *
     * @param lat
     * @param lng
     */
    private void zoomCameraToLocation(double lat, double lng) {
        // Same as zoomCamera with animation.
        zoomCamera(lat, lng, true);
    }

    /**
     * Move the camera to the given position and zoom level
     *
     * @param lat
     * @param lng
     */
    private void zoomCamera(double lat, double lng, boolean animate) {
        if (mMap != null) {
            LatLng newLocation = new LatLng(lat, lng);
            // Every jump uses zoom 17. Animation takes 450 ms and has no callback; without a map
            // it only logs a warning.
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(newLocation, 17.0F);

            // do not need to wait for callback
            if (!animate) {
                mMap.moveCamera(cu);
            } else {
                mMap.animateCamera(cu, 450, null);
            }
        } else {
            Log.w(TAG, "Map is not ready to zoom currently");
        }
    }

    /*
     * Keep the picked location in sync with the camera target and look up its address
     *
     * @param cameraPosition
     */

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The circle is redrawn only when the zoom changes, not on a plain pan.
        if (mMapFragment.getZoomLevel() != cameraPosition.zoom) {
            mMapFragment.setZoomLevel(cameraPosition.zoom);
            showRadiusOnZoom(100.0F);
        }
        // The model always follows the camera target, even while snapped; only the address lookup
        // is skipped.
        if (mRtnLocation != null) {
            mRtnLocation.setLatitude(cameraPosition.target.latitude);
            mRtnLocation.setLongitude(cameraPosition.target.longitude);
        }

        if (mSnapAddrToPlace != null) {
            // Snap to the address while we get close to the place, and stay there till we move.
            double sqrDist = (cameraPosition.target.latitude - mSnapAddrToPlace.mLat) *
                    (cameraPosition.target.latitude - mSnapAddrToPlace.mLat) +
                    (cameraPosition.target.longitude - mSnapAddrToPlace.mLng) *
                            (cameraPosition.target.longitude - mSnapAddrToPlace.mLng);
            if (sqrDist > SNAPPING_RAD_DIST_SQR) {
                // Moved away from that place. Clear flag, allow lookup for future motion.
                clearSnapAddrToPlace();
            } else {
                // Too close to previous address, don't even LookupAddress
                return;
            }
        }
        lookupAddress(new MotoLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // On high-accuracy mode this returns false and the map handles the click as usual.
        // Otherwise it returns true, which consumes the click while the settings prompt is
        // started.
        return !verifyLocationAccuracy();
    }

    /**
     * For new places the label, possibly the name of a searched place, is cleared once the camera
     * leaves it; edits keep their stored label.
     */
    private void clearSnapAddrToPlace() {
        mSnapAddrToPlace = null;
        if (mIsNewLocation) {
            // clear POI name display
            mRtnLocation.setDisplayLabel(null);
            mLocationSearchTextView.setSearchBarText(mRtnLocation.getDisplayLabel(), false);
        }
    }

    private void lookupAddress(MotoLatLng latLng) {
        // Update currenet location UI
        ImageView iconCurrLoc = (ImageView) findViewById(R.id.maya_current_location_icon);
        ProgressBar spinner = (ProgressBar) findViewById(R.id.maya_current_location_spinner);
        // While the lookup runs, the spinner and the raw coordinates are shown, as in "(12.345678,
        // 98.765432)" with %f's six decimals and the default locale's separator, and confirm is
        // disabled until an address arrives.
        iconCurrLoc.setVisibility(View.INVISIBLE);
        spinner.setVisibility(View.VISIBLE);
        TextView locAddr = (TextView) findViewById(R.id.maya_current_location_text2);
        locAddr.setText(String.format(Locale.getDefault(), "(%f, %f)", latLng.getLatitude(), latLng.getLongitude()));
        locAddr.setVisibility(View.VISIBLE);
        mBtnConfirm.setEnabled(false);
        getStreetAddress(latLng);
    }

    private void moveToLastKnownLocation() {
        try {
            // Acquire a reference to the system Location Manager
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider's cached fix is used; when it is null, the camera stays at
            // the map's default.
            Location currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (currentLocation != null) {
                zoomCamera(currentLocation.getLatitude(), currentLocation.getLongitude(), false);
            }
        } catch (SecurityException ex) {
            Toast.makeText(getBaseContext(), getString(R.string.permission_error_message),
                    Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Required permission LOCATION not granted");
            ex.printStackTrace();
        }
    }

    private boolean verifyLocationAccuracy() {
        // In high-accuracy mode this returns true at once; otherwise the asynchronous check below
        // is started and false is returned before its outcome is known.
        if (LocationHelper.isHighAccuracyLocationMode(this)) {
            return true;
        }
        ArrayList<LocationRequest> list = new ArrayList<>();
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        list.add(mLocationRequest);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addAllLocationRequests(list).build();
        // Ask the user to resolve the location settings when they don't meet the request
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest)
                .addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        Status status = resolvable.getStatus();
                        PendingIntent resolution = status.getResolution();
                        if (resolution != null) {
                            startIntentSenderForResult(resolution.getIntentSender(), 0, null, 0, 0, 0);
                        }
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
        return false;
    }

    @Override
    public void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer) {
        // Logs which renderer the SDK chose after the LEGACY request in onCreate.
        switch (renderer) {
            case LATEST:
                LogUtil.d(TAG, "The latest version of the renderer is used.");
                break;
            case LEGACY:
                LogUtil.d(TAG, "The legacy version of the renderer is used.");
                break;
        }
    }

}
