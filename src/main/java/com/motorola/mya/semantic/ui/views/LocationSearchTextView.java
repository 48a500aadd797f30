/*
 * Turns the action bar into a place search field backed by the Google Places SDK. initActivity
 * installs the custom bar layout, creates the shared Places client and wires this view to its
 * sibling title, buttons, spinner and touch frame. While the user types, the adapter's Filter
 * calls getAutocomplete, which blocks on a predictions request biased to a box around the bias
 * point, and the dropdown lists the results. Picking a row, or pressing Enter for the first row,
 * calls fetchPlace, whose task reports through FetchPlaceListener and then to the SearchCallback.
 */
package com.motorola.mya.semantic.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.motorola.mya.R;
import com.motorola.mya.semantic.ui.screen.LocationPicker;
import com.motorola.mya.semantic.utils.Utils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class LocationSearchTextView extends AppCompatAutoCompleteTextView {
    private View mBtnSearch;
    private View mBtnEditClear;
    private View mBtnConfirm;
    /**
     * Static, so one client is shared by every instance; it is set only in initActivity and
     * checked for null before Places calls.
     */
    private static PlacesClient mPlacesClient;
    private TextView mTitle;
    private AppCompatActivity mHostActivity;
    private LocationPicker.SearchCallback mSearchLocationCallback;
    private LocationSearchAdapter mAdapter;
    private Context mContext;
    /**
     * Centre of the search bias box until setSearchLocationBias replaces it; getAutocomplete reads
     * both coordinates on each query.
     */
    private double mSearchBiasLat = 41.888371;
    private double mSearchBiasLng = -87.635305;
    /**
     * Half-width of the bias box in metres; getAutocomplete turns it into degrees.
     */
    private static final float SEARCH_RADIUS = 5000;
    private static final String TAG = "LocationSearchTextView";

    private View mTouchInterceptView;
    private static final int MIN_CHAR_SEARCH_THRESHOLD = 1;
    private ProgressBar mSpinner;

    /**
     * Enters edit mode by showing and focusing the field, which fires mOnFocus, and hiding the
     * title and both buttons.
     */
    private View.OnClickListener mOnBtnSearch = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setVisibility(View.VISIBLE);
            requestFocus();
            if (mTitle != null) mTitle.setVisibility(View.GONE);
            if (mBtnSearch != null) mBtnSearch.setVisibility(View.GONE);
            if (mBtnEditClear != null) mBtnEditClear.setVisibility(View.GONE);
        }
    };

    /**
     * Empties the field but stays in edit mode; through setSearchBarText this leaves the search
     * button, clear button and spinner all hidden.
     */
    private View.OnClickListener mOnBtnEditClear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSearchBarText(null, true);
        }
    };

    /**
     * On gaining focus, asks for the soft keyboard and resets to an empty edit field; losing focus
     * does nothing here.
     */
    private View.OnFocusChangeListener mOnFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean b) {
            if (b) {
                if (mHostActivity != null) {
                    InputMethodManager imm = (InputMethodManager) mHostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(LocationSearchTextView.this, InputMethodManager.SHOW_IMPLICIT);
                }
                setSearchBarText(null, true);
            }
        }
    };

    public LocationSearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public LocationSearchTextView(Context context) {
        super(context);
        mContext = context;
    }

    public LocationSearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Called from initActivity once the custom bar is installed, because the sub-views are looked
     * up from the root view; the field starts hidden with the title and search button shown.
     */
    private void init(AppCompatActivity activity, LocationPicker.SearchCallback callback) {
        mHostActivity = activity;
        mAdapter = new LocationSearchAdapter(getContext());

        setAdapter(mAdapter);
        mSearchLocationCallback = callback;
        setOnItemClickListener(mListItemClickListener);
        setOnKeyListener(mKeyListener);
        setOnFocusChangeListener(mOnFocus);
        setVisibility(View.GONE);
        int containerId = getResources().getIdentifier("action_bar_container", "id", "android");
        // The dropdown is anchored to the whole search bar rather than to this field.
        setDropDownAnchor(R.id.maya_search_bar);

        // Set callbacks of all sub-views on this.
        final View rootView = getRootView();

        mTitle = rootView.findViewById(R.id.maya_search_bar_title);
        if (mTitle != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.pick_a_place);
        }
        mBtnSearch = rootView.findViewById(R.id.maya_edit_search);
        if (mBtnSearch != null) {
            mBtnSearch.setVisibility(View.VISIBLE);
            mBtnSearch.setOnClickListener(mOnBtnSearch);
        }

        mBtnEditClear = rootView.findViewById(R.id.maya_edit_clear);
        if (mBtnEditClear != null) {
            mBtnEditClear.setVisibility(View.GONE);
            mBtnEditClear.setOnClickListener(mOnBtnEditClear);
        }

        mSpinner = rootView.findViewById(R.id.maya_spinner);
        if (mSpinner != null) {
            mSpinner.setVisibility(View.GONE);
            mSpinner.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        mBtnConfirm = rootView.findViewById(R.id.maya_place_address);

        // Touches on this frame can dismiss edit mode; see mTouchInterceptListener.
        setTouchInterceptView(rootView.findViewById(R.id.maya_touch_intercept_frame));
        setSelectAllOnFocus(true);
    }

    /**
     * Returns null when the activity has no support action bar or the custom layout has no
     * autocomplete view, so callers must check the result. Each call initializes Places with the
     * key from Utils and replaces the static client.
     */
    public static LocationSearchTextView initActivity(final AppCompatActivity activity, LocationPicker.SearchCallback callback) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        Context appContext = activity.getApplicationContext();
        // Initialize the SDK
        Places.initialize(appContext, Utils.getGoogleMapKey(appContext));
        // Create a new Places client instance
        mPlacesClient = Places.createClient(appContext);
        actionBar.setCustomView(R.layout.maya_location_picker_search_bar);
        actionBar.setDisplayShowCustomEnabled(true);
        LocationSearchTextView autoCompleteTextView = (LocationSearchTextView) actionBar.getCustomView()
                .findViewById(R.id.maya_location_autocomplete);
        if (autoCompleteTextView == null) return null;

        autoCompleteTextView.init(activity, callback);
        return autoCompleteTextView;
    }

    /**
     * Reports visibility, not design-time state, so this is true whenever the field is shown.
     */
    @Override
    public boolean isInEditMode() {
        // if it is visible, it is in edit mode
        return getVisibility() == View.VISIBLE;
    }

    public void initTitle (String title) {
        mTitle.setText(title);
    }

    /**
     * Each flag maps to VISIBLE or GONE; views that were not found are skipped.
     */
    public void setSearchBarBtns(boolean bBtnSearch, boolean bBtnClear, boolean bProgress) {
        if (mBtnSearch != null) mBtnSearch.setVisibility(bBtnSearch ? View.VISIBLE : View.GONE);
        if (mBtnEditClear != null) mBtnEditClear.setVisibility(bBtnClear ? View.VISIBLE : View.GONE);
        if (mSpinner != null) mSpinner.setVisibility(bProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * With bEdit true the field is shown holding text, set with filtering off so no dropdown
     * opens. With bEdit false the field and keyboard are hidden. The title shows text, or the
     * default prompt when text is null.
     */
    public void setSearchBarText(CharSequence text, boolean bEdit) {
        setVisibility(bEdit ? View.VISIBLE : View.GONE);
        if (bEdit) {
            setText(text, false);
        } else {
            // Hide FTE keyboard from viewgroup
            InputMethodManager imm = (InputMethodManager) mHostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);

        }

        if (mTitle != null) {
            mTitle.setVisibility(bEdit ? View.GONE : View.VISIBLE);
            if (text != null) {
                mTitle.setText(text);
            } else {
                mTitle.setText(R.string.pick_a_place);
            }
            setSearchBarBtns(false, (text != null && text.length() > 0), false);
        }

        // These flags set the final button state. For example, bEdit false with empty text shows
        // only the search button, and bEdit true with "abc" shows only the clear button; the
        // spinner is hidden in both cases.
        setSearchBarBtns((!bEdit && TextUtils.isEmpty(text)), (bEdit && text != null && text.length() > 0), false);
    }

    /**
     * Only stores the point; it takes effect on the next query and does not refresh predictions
     * already shown.
     */
    public void setSearchLocationBias(double lat, double lng) {
        mSearchBiasLat = lat;
        mSearchBiasLng = lng;
    }

    /**
     * Keeps the latest predictions in its own list, which getItem and getCount read instead of the
     * ArrayAdapter's storage; the Filter replaces that list.
     */
    public class LocationSearchAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
        private ArrayList<AutocompletePrediction> mAutoCompleteLocations = new ArrayList();

        public LocationSearchAdapter(Context context) {
            super(context, R.layout.maya_location_search_list_item);
        }

        /**
         * Returns the predictions, possibly an empty list, or null when there is no client or the
         * request fails or is interrupted. Tasks.await blocks, which is why it is called from
         * performFiltering, a method Filter runs off the main thread.
         */
        private ArrayList<AutocompletePrediction> getAutocomplete(String constraint) {
            ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
            if (mPlacesClient == null) {
                Log.e(TAG, "Google Place client have some problems.");
                return null;
            }
            // Convert the radius in metres to degrees (about 111320 m per degree of latitude).
            double latDelta = SEARCH_RADIUS / 111320.0;
            // A degree of longitude shrinks with cos(latitude). For the default bias, 5000 /
            // 111320 ≈ 0.0449° of latitude, and 0.0449 / cos(41.89°) ≈ 0.0603° of longitude, which
            // gives a box about 10 km on each side.
            double lngDelta = latDelta / Math.cos(Math.toRadians(mSearchBiasLat));
            // The south-west corner comes first, then the north-east corner.
            RectangularBounds bounds = RectangularBounds.newInstance(new LatLng(mSearchBiasLat - latDelta, mSearchBiasLng - lngDelta),
                    new LatLng(mSearchBiasLat + latDelta, mSearchBiasLng + lngDelta));

            // Create a new token for the autocomplete session.
            AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
            // Use the builder to create a FindAutocompletePredictionsRequest.
            FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(bounds)
                    .setSessionToken(token)
                    .setQuery(constraint)
                    .build();
            Task response = mPlacesClient.findAutocompletePredictions(request);
            try{
                // Tasks.await rethrows a task failure as ExecutionException, which is caught
                // below.
                FindAutocompletePredictionsResponse retVal = (FindAutocompletePredictionsResponse) Tasks.await(response);
                for (AutocompletePrediction prediction : retVal.getAutocompletePredictions()) {
                    predictions.add(prediction);
                }
                return predictions;
            } catch (ExecutionException e) {
                Toast.makeText(mContext, R.string.search_unavailable, Toast.LENGTH_LONG).show();
                Log.e(TAG, "error message is " + e.getMessage());
            } catch (InterruptedException e) {
                Toast.makeText(mContext, R.string.search_unavailable, Toast.LENGTH_LONG).show();
                Log.e(TAG, "error message is " + e.getMessage());
            }
            // Reached only after a caught exception, so performFiltering gets null and publishes
            // no results.
            Log.e(TAG, "Google Place client have some problems.");
            return null;
        }

        @Override
        public AutocompletePrediction getItem(int position) {
            // Guards against a null list, which publishResults stores after a failed query, and
            // against out-of-range positions.
            if (mAutoCompleteLocations != null && position >= 0 && position < mAutoCompleteLocations.size()) {
                return mAutoCompleteLocations.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            if (mAutoCompleteLocations != null) {
                return mAutoCompleteLocations.size();
            }else {
                return 0;
            }
        }

        @Override
        public Filter getFilter() {
            // convertResultToString sets the text placed in the field when a row is picked, which
            // is the prediction's full text.
            return new Filter() {
                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    if (resultValue instanceof AutocompletePrediction) {
                        return ((AutocompletePrediction) resultValue).getFullText(null);
                    }
                    return super.convertResultToString(resultValue);
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null constraint or a failed query leaves values null and count 0.
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        ArrayList<AutocompletePrediction> locations = getAutocomplete(constraint.toString());
                        if (locations != null) {
                            filterResults.values = locations;
                            filterResults.count = locations.size();
                        }
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (constraint != null && results != null) {
                        // Stores results.values even when it is null, which getItem and getCount
                        // treat as empty.
                        mAutoCompleteLocations = (ArrayList<AutocompletePrediction>) results.values;
                    }
                    // A non-empty result refreshes the dropdown and shows only the clear button;
                    // an empty one invalidates the list.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                        setSearchBarBtns(false, true, false);
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.maya_location_search_list_item, null);
            }
            TextView locationText = (TextView) view.findViewById(R.id.maya_text1);
            TextView addressText = (TextView) view.findViewById(R.id.maya_text2);
            AutocompletePrediction location = getItem(position);
            locationText.setText(location.getPrimaryText(null));
            addressText.setText(location.getSecondaryText(null));
            return view;
        }
    }

    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // The keyboard is hidden either way. The spinner appears and the confirm button is
            // disabled only when a client and callback exist to fetch the place.
            AutocompletePrediction location = mAdapter.getItem(position);
            String placeId = location.getPlaceId();
            unfocus();
            if (mPlacesClient != null && mSearchLocationCallback != null) {
                setSearchBarBtns(false, false, true);
                mBtnConfirm.setEnabled(false);
                fetchPlace(placeId);
            }
        }
    };

    private View.OnKeyListener mKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on key release only, so one Enter press is handled once.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP) {
                unfocus();
                // Without a callback or with no predictions, only a toast is shown.
                if (mSearchLocationCallback==null || mAdapter.getCount() <= 0){
                    Toast.makeText(mContext, R.string.search_unavailable, Toast.LENGTH_LONG).show();
                }else {
                    setSearchBarBtns(false, false, true);
                    mBtnConfirm.setEnabled(false);
                    // Enter always takes the first prediction in the list.
                    String placeId = mAdapter.getItem(0).getPlaceId();
                    fetchPlace(placeId);
                }

                // Consumes Enter; other keys return false and reach the field as usual.
                return true;
            }

            return false;
        }
    };

    private void fetchPlace(String placeId) {
        // Only these four fields are requested for the Place handed to the callback.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID,Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
        if (mPlacesClient != null) {
            FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();
            Task task = mPlacesClient.fetchPlace(request);
            // Success is delivered on the main thread. Each listener is a separate
            // FetchPlaceListener wrapping this view.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FetchPlaceListener(this));
            task.addOnFailureListener(new FetchPlaceListener(this));
        } else {
            // Without a client, the callback is told at once with null.
            Toast.makeText(mContext, R.string.search_unavailable, Toast.LENGTH_LONG).show();
            mSearchLocationCallback.handleSearchResult(null);
            Log.e(TAG, "Place client is null ");
        }
    }

    /**
     * Passes the fetched Place to the callback; this method does not reset the spinner or the
     * confirm button.
     */
    void onPlaceFetched(FetchPlaceResponse response) {
        Place place = response.getPlace();
        mSearchLocationCallback.handleSearchResult(place);
    }

    void onPlaceFetchFailed(Exception e) {
        // Only ApiException failures toast and report null to the callback; any other exception
        // does neither.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int errorCode = apiException.getStatusCode();
            Toast.makeText(mContext, R.string.search_unavailable, Toast.LENGTH_LONG).show();
            mSearchLocationCallback.handleSearchResult(null);
        }
    }

    /**
     * Hides the keyboard and drops focus; mOnFocus reacts only to gaining focus, so the text
     * stays.
     */
    private void unfocus() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        this.clearFocus();
    }

    /**
     * Detaches the intercept frame and the focus, key and item-click listeners, then drops the
     * callback, adapter and activity reference.
     */
    public void cleanup() {
        setTouchInterceptView(null);
        setOnFocusChangeListener(null);
        setOnKeyListener(null);
        setOnItemClickListener(null);
        mSearchLocationCallback = null;
        setAdapter(null);
        mHostActivity = null;
    }

    /**
     * This method will be useful to determine if the dropdown view is valid  based on the string
     * it has in its text field
     */
    @Override
    public boolean enoughToFilter() {
        CharSequence chars = getText();
        // With MIN_CHAR_SEARCH_THRESHOLD at one, any non-empty text starts filtering.
        return !TextUtils.isEmpty(chars) && chars.length() >= MIN_CHAR_SEARCH_THRESHOLD;
    }

    /**
     * Tracks one frame at a time. The old frame's listener is removed before the new one is
     * attached, and passing null only detaches.
     */
    public void setTouchInterceptView(View view) {
        if (mTouchInterceptView != null) {
            mTouchInterceptView.setOnTouchListener(null);
            mTouchInterceptView = null;
        }
        if (view != null) {
            mTouchInterceptView = view;
            mTouchInterceptView.setOnTouchListener(mTouchInterceptListener);
        }
    }

    /**
     * Reused on each ACTION_DOWN so that no Rect is allocated per touch.
     */
    private Rect mRect = new Rect();

    private View.OnTouchListener mTouchInterceptListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // edit search mode
            if (event.getAction() == MotionEvent.ACTION_DOWN && isFocused()) {
                // Fills mRect in screen coordinates so it can be compared with getRawX and
                // getRawY, not with the view-local getX and getY.
                getGlobalVisibleRect(mRect);
                // if a search bar is in edit search mode and is receiving a touch
                // outside this search bar, dismiss edit search mode
                if (!mRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    unfocus();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release on the frame is reported as a click on it.
                v.performClick();
            }
            // Returning false leaves the event unconsumed, so the frame's own touch handling still
            // runs.
            return false;
        }
    };
}
