/*
 * Combines one location predicate per stored place into a single places-of-interest predicate.
 * register enables location learning, builds a LocationRule id for each place, registers and
 * observes that dependant through PredicateManager, and marks it -100 (no transition yet). It also
 * listens for local cluster added, updated and removed broadcasts, which are handed to
 * PredicateManager.onLocationClusterChange. Updates from each LocationPredicate go to the current
 * PoiPredicateState object, which records transitions and can call setPoiState. getPredicateData
 * then reports the transition map, the last updated POI, the location state or the failure reason,
 * and drains the removed-POI list.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.location.poistate.PoiPredicateInitState;
import com.motorola.mya.engine.service.predicates.semantic.location.poistate.PoiPredicateRegisteredState;
import com.motorola.mya.engine.service.predicates.semantic.location.poistate.PoiPredicateState;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.lib.engine.context.LocationRule;
import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.semantic.api.LocationApi;
import com.motorola.mya.semantic.api.LocationCollectionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class PoiPredicate extends Predicate implements LearnLocation, LocationClusterChangeListener {

  public static final String ID = "places_of_interest";

  public static final String EXTRA_POI_TRANSITION_MAP = "poi_transition_map";
  public static final String EXTRA_REMOVED_POIS = "removed_pois";
  public static final String EXTRA_UPDATED_POI = "updated_poi";
  public static final String EXTRA_REGISTRATION_FAILURE_REASON = "registration_failure_reason";
  public static final String EXTRA_LOCATION_STATE = "location_state";

  private LocationPredicate.LocationState mLocationState = LocationPredicate.LocationState.INIT;
  /**
   * Keyed by the built LocationRule id; the value is a transition code where -100 means the
   * dependant has not reported yet, 0 and 1 update mLastUpdatedLocation, and 0 also drives
   * getConfidence and the removed-POI list.
   */
  private HashMap<String, Integer> mPoiTransitionState = new HashMap<>();
  private LocationClusterChangeReceiver mLocationClusterChangeReceiver;
  /**
   * Ids registered with PredicateManager; unregister walks this list to undo each registration.
   */
  private ArrayList<String> mDependants = new ArrayList<>();
  /**
   * Filled only with POIs removed while at transition 0; getPredicateData sends it once and then
   * empties it.
   */
  private ArrayList<String> mRemovedPoi = new ArrayList<>();
  private String mLastUpdatedLocation = "";
  private PoiPredicateState poiState;
  private int mRegistrationFailureReason;
  private Context mContext;

  /**
   * Passes each matching broadcast unchanged to the PredicateManager singleton; the private
   * constructor means only PoiPredicate creates it.
   */
  public class LocationClusterChangeReceiver extends BroadcastReceiver {
    private LocationClusterChangeReceiver() { }
    @Override
    public void onReceive(Context context, Intent intent) {
      PredicateManager.getInstance().onLocationClusterChange(context, intent);
    }
  }

  public PoiPredicate(Context context, PredicateMgrCallback callback) {
    super(ID, callback);
    mContext = context;
    setPoiState(PredicateState.INIT, null);
  }

  @Override
  public void onRegistrationFailure(final Exception ex) {
    super.onRegistrationFailure(ex);
    //Disable location learning
    disableLocationLearning(mContext, id);
  }

  @Override
  public LocationCollectionType getLearningType() {
    return LocationCollectionType.MOTION_BASED;
  }

  @Override
  public double getConfidence() {
    // Any dependant at 0 gives full confidence, e.g. {A:-100, B:0} returns 1.0, while an empty map
    // or {A:1} returns 0.
    for (int value : mPoiTransitionState.values()) {
      if (value == 0) {
        return 1.0;
      }
    }
    return 0;
  }

  @Override
  public ArrayList<String> getRequiredPermissions(Context context) {
    ArrayList<String> permissionsToRequest = new ArrayList<String>(Arrays.asList(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION));
    permissionsToRequest.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    return permissionsToRequest;
  }

  @Override
  public  ArrayList<String> getOptionalPermissions(Context context) {
    // Returns null rather than an empty list when there are no optional permissions.
    return null;
  }

  @Override
  public void register(Context context) {
    CEUtils.logD(TAG, "invoked PoiPredicate register()");
    enableLocationLearning(context, id);
    // Every stored place becomes a dependant LocationRule id built from its location id.
    List<PlacesObject> placesList = CEUtils.getAllPlaces(context);

    if (placesList != null) {
      for (PlacesObject place : placesList) {
        ContextRule dependantContextRule = new LocationRule(String.valueOf(place.getLocationId()));
        mDependants.add(dependantContextRule.build());
      }

      for (String dependantId : mDependants) {
        PredicateManager.getInstance()
                .registerPredicates(context, dependantId).addObserver(this);
        // Seeding -100 holds back setPoiState(REGISTERED) until every dependant has reported once.
        updatePoiTransitionToMap(dependantId, -100);
      }

      // The null check keeps a second register call from adding the same receiver twice.
      if (mLocationClusterChangeReceiver == null) {
        mLocationClusterChangeReceiver = new LocationClusterChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_ADDED");
        intentFilter.addAction("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_INFO_UPDATED");
        intentFilter.addAction("com.motorola.mya.semantic.api.action.LOCATION_CLUSTER_REMOVED");
        LocalBroadcastManager.getInstance(context).registerReceiver(
                mLocationClusterChangeReceiver, intentFilter);
        CEUtils.logD(TAG, "Registered LocationClusterChangeReceiver.");
      }
    }

    // With no places, nothing will ever report, so registration completes here; the map is empty,
    // so the -100 check in setPoiState passes.
    if(placesList == null || placesList.size() == 0) {
      // Places list is empty, change the state to registered.
      setPoiState(PredicateState.REGISTERED, null);
    }
  }

  @Override
  public void unregister(Context context) {
    CEUtils.logD(TAG, "invoked unregister()");

    // Undoes register in reverse: dependants first, then the receiver, then location learning.
    for (String dependantId : mDependants) {
      PredicateManager.getInstance()
              .unregisterPredicate(context, dependantId, this);
    }
    mPoiTransitionState.clear();
    mRemovedPoi.clear();
    mDependants.clear();

    if (mLocationClusterChangeReceiver != null) {
      LocalBroadcastManager.getInstance(context)
              .unregisterReceiver(mLocationClusterChangeReceiver);
      // Clearing the field lets the next register create and register a new receiver.
      mLocationClusterChangeReceiver = null;
      CEUtils.logD(TAG, "Unregistering the LocationClusterChangeReceiver.");
    }

    disableLocationLearning(context, id);
  }

  /**
   * This method is invoked via observable when LocationPredicate invokes notifyObservers method.
   * The current POI state handles the update.
   */

  @Override
  public synchronized void update(Observable obs, Object obj) {
    // Updates from other observable types are ignored; the state object decides what a
    // LocationPredicate update means, so INIT and REGISTERED can handle it differently.
    if (obs instanceof LocationPredicate) {
      poiState.handlePredicateUpdate(this, (LocationPredicate) obs);
    }
  }

  /**
   * Records the transition state of a POI and tracks it as a dependant.
   */
  public void updatePoiTransitionToMap(String poiId, Integer state) {
    // add or update the poi transition information in the map
    mPoiTransitionState.put(poiId, state);
    // Keeps mDependants in step with the map, so unregister also reaches POIs that first appear
    // through an update.
    if (!mDependants.contains(poiId)) {
      mDependants.add(poiId);
    }

    // manage the last updated location
    if ((state == 0) ||
        (state == 1)) {
      // A -100 seed never becomes the last updated location; only reported codes 0 or 1 do.
      mLastUpdatedLocation = poiId;
    }
  }

  public LocationPredicate.LocationState getLocationState() {
    return mLocationState;
  }

  public int getPoiTransitionType(String poiId) {
    // Unknown ids and null values both read as -100, the same as a dependant that has not reported
    // yet.
    int poiTransitionType = -100;

    if (mPoiTransitionState.containsKey(poiId)) {
      Integer value = mPoiTransitionState.get(poiId);
      if (value != null) {
        poiTransitionType = value;
      }
    }

    return poiTransitionType;
  }

  public void notifyChange() {
    CEUtils.logD(TAG, "Invoking the dependency for a change");
    // setChanged is needed because Observable.notifyObservers does nothing unless the changed flag
    // is set.
    setChanged();
    notifyObservers();
  }

  @Override
  public Bundle getPredicateData() {
    CEUtils.logD(TAG, "invoked getPredicateData()");
    Bundle bundle = new Bundle();
    // Stays 0 for INIT or any state not listed, which means there is no location status to report.
    int locationState = 0;

    if (mLocationState != null) {
      switch (mLocationState) {
        case LOCATION_ON:
          locationState = CEConstants.STATUS_LOCATION_ON;
          break;
        case LOCATION_ON_WITH_LOW_ACCURACY:
          locationState = CEConstants.STATUS_LOCATION_ON_WITH_LOW_ACCURACY;
          break;
        case LOCATION_OFF:
          locationState = CEConstants.ERROR_LOCATION_OFF;
          break;
        case LOCATION_PERMISSION_DISABLED:
          locationState = CEConstants.ERROR_PERMISSION_DISABLED;
          break;
      }
    }
    // A failed registration reports only its failure reason, not the map.
    if (getPredicateState() != PredicateState.REGISTERATION_FAILED) {
      // Any mapped location status other than 0 replaces the transition data, so for example
      // LOCATION_OFF sends only EXTRA_LOCATION_STATE.
      if (locationState != 0) {
        bundle.putInt(EXTRA_LOCATION_STATE, locationState);
      } else {
        bundle.putSerializable(EXTRA_POI_TRANSITION_MAP, mPoiTransitionState);
        bundle.putString(EXTRA_UPDATED_POI, mLastUpdatedLocation);
      }
    } else {
      bundle.putInt(EXTRA_REGISTRATION_FAILURE_REASON, mRegistrationFailureReason);
    }
    // A copy goes into the bundle so that clearing the list afterwards does not empty what was
    // sent.
    if (!mRemovedPoi.isEmpty()) {
      bundle.putStringArrayList(EXTRA_REMOVED_POIS, new ArrayList<>(mRemovedPoi));
      mRemovedPoi.clear();
    }

    return bundle;
  }

  /**
   * Looks up the POI row whose column 0 equals the id, reads the label from column 4 and the type
   * from column 3 of the first row, and stores each one as a context attribute named by the same
   * column. A negative id skips the query and stores nothing.
   */
  private void addPlaceDetails(Context context, int locationId) {
    Cursor cursor = null;
    int locationType = -1;
    String label = null;
    if (locationId > -1) {
      cursor = context.getContentResolver().query(LocationApi.URI_POINTS_OF_INTEREST, null,
          LocationApi.LOCATION_API_COLUMNS[0] + "=?",
          new String[]{Integer.toString(locationId)}, null);
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            label = cursor.getString(4);
            locationType = cursor.getInt(3);
          }
        } finally {
          // Closing in finally releases the cursor even if reading a column throws.
          cursor.close();
        }
      }
    }

    ContextRule dependantContextRule = new LocationRule(String.valueOf(locationId));
    // A missing row leaves label null and type -1, so neither attribute is written.
    if (label != null) {
      CEUtils.insertOrUpdateContextAttributes(context, dependantContextRule.build(),
              LocationApi.LOCATION_API_COLUMNS[4], label);
    }
    if (locationType != -1) {
      CEUtils.insertOrUpdateContextAttributes(context, dependantContextRule.build(),
              LocationApi.LOCATION_API_COLUMNS[3],
              Integer.toString(locationType));
    }
  }

  @Override
  public void onLocationClusterAdded(Context context, Bundle data) {
    if (data == null) return;
    ArrayList<Integer> newClusters = data.getIntegerArrayList("extra_location_ids");

    if (newClusters != null) {
      // Each new cluster is registered, observed, marked pending and enriched with its place
      // details.
      for (int locationId : newClusters) {
        CEUtils.logD(TAG, "New location with id " + locationId + " has been added, subscribe for it");

        ContextRule dependantContextRule = new LocationRule(String.valueOf(locationId));
        String dependantId = dependantContextRule.build();
        if (!mDependants.contains(dependantId)) {
          mDependants.add(dependantId);
        }

        Observable dependant = PredicateManager.getInstance()
                .registerPredicates(context, dependantId);
        // registerPredicates can return null here, so the observer is added only when a dependant
        // comes back.
        if (dependant != null) {
          dependant.addObserver(this);
        }
        // Resets the transition to -100 even if the id was already tracked.
        updatePoiTransitionToMap(dependantContextRule.build(), -100);
        addPlaceDetails(context, locationId);
      }
    }
  }

  @Override
  public void onLocationClusterInfoUpdated(Context context, Bundle data) {
    if (data == null) {
      return;
    }
    // A missing extra gives -1 and is skipped.
    int locationId = data.getInt("extra_location_id", -1);
    if (locationId > -1) {
      CEUtils.logD(TAG, "Location with id " + locationId + " updated.");
      addPlaceDetails(context, locationId);
    }
  }

  @Override
  public void onLocationClusterRemoved(Context context, Bundle data) {
    if (data == null) return;
    ArrayList<Integer> removedLocations = data.getIntegerArrayList("extra_location_ids");

    if (removedLocations != null) {
      // Each removed cluster is unregistered and dropped from the map before a single notifyChange
      // after the loop.
      for (int locationId : removedLocations) {
        CEUtils.logD(TAG, "Location with id " + locationId + " removed. Unsubscribe it");
        ContextRule dependantContextRule = new LocationRule(String.valueOf(locationId));
        PredicateManager.getInstance()
                .unregisterPredicate(context, dependantContextRule.build(), this);
        removePoiFromMap(dependantContextRule.build());
      }

      // Observers are notified once per broadcast, even when the id list is empty.
      notifyChange();
    }
  }

  public void removePoiFromMap(String dependantId) {
    Integer state = mPoiTransitionState.get(dependantId);
    mPoiTransitionState.remove(dependantId);
    mDependants.remove(dependantId);
    // Only a POI whose last code was 0 is queued for removal, with duplicates skipped; removing a
    // pending or 1 POI leaves no trace in the data.
    if (state != null && state == 0 &&
        !mRemovedPoi.contains(dependantId)) {
      // add removed poi to the array list.
      mRemovedPoi.add(dependantId);
    }
  }

  public void setLocationState(LocationPredicate.LocationState locationState) {
    if (mLocationState != locationState) {
      mLocationState = locationState;
    }
  }

  /**
   * The state object is replaced only here, and each case also records the matching
   * PredicateState.
   */
  public void setPoiState(PredicateState state, LocationPredicate locPredicate) {
    PredicateMgrCallback callback = getCallback();
    switch (state) {
      case INIT:
        poiState = new PoiPredicateInitState();
        setPredicateState(PredicateState.INIT);
        break;
      case REGISTERED:
        // REGISTERED is ignored while any dependant is still at -100; e.g. {A:1, B:-100} keeps the
        // current state until B reports.
        if (!mPoiTransitionState.values().contains(-100)) {
          CEUtils.logD(TAG, "Registration Completed");
          poiState = new PoiPredicateRegisteredState();
          if(callback != null) {
            callback.onRegistrationSucessful(id);
          }
          setPredicateState(PredicateState.REGISTERED);
        }
        break;
      case REGISTERATION_FAILED:
        CEUtils.logD(TAG, "Registration failed");
        // Without a LocationPredicate, the earlier failure reason is kept.
        if (locPredicate != null) {
          mRegistrationFailureReason = locPredicate.getRegistrationFailureStatus();
        }
        // Every mapped dependant is unregistered with the stored mContext, because this path has
        // no Context argument.
        for (String poiDependant : mPoiTransitionState.keySet()) {
          PredicateManager.getInstance().unregisterPredicate(mContext, poiDependant, this);
        }
        mPoiTransitionState.clear();
        PredicateMgrCallback broadCast = getCallback();
        if(broadCast != null) {
          broadCast.onRegistrationFailure(id);
        }
        setPredicateState(PredicateState.REGISTERATION_FAILED);
        //Disable location learning
        disableLocationLearning(mContext, id);
        break;
      default:
        break;
    }
  }
}
