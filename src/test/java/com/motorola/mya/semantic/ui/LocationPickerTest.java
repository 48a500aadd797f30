/*
 * Opens LocationPicker as a client would, with location permissions granted and the places
 * singletons reset. It then checks the built screen: the custom action bar view holds the search
 * field and the title. The map container holds a MapPickerFragment, and the address view stays
 * disabled until an address exists. setUp runs before every test, so the activity always starts
 * from a fresh process state.
 */
package com.motorola.mya.semantic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mya.R;
import com.motorola.mya.semantic.geofence.PlacesTestAccess;
import com.motorola.mya.semantic.ui.fragments.MapPickerFragment;
import com.motorola.mya.semantic.ui.screen.LocationPicker;
import com.motorola.mya.semantic.ui.views.LocationSearchTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The location picker as a client opens it to name a new place: the Places search field sits in
 * the action bar under the "Pick a place" title, the map fragment fills the screen, and the
 * confirm button waits for an address.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {

    @Before
    public void setUp() {
        // Resets the places singletons before the activity creates any of them.
        PlacesTestAccess.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the picker is not blocked by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void newPlacePickerShowsSearchBarMapAndWaitingConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationPicker.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // action bar and fragments exist.
        ActivityController<LocationPicker> controller =
                Robolectric.buildActivity(LocationPicker.class, intent).setup();
        LocationPicker picker = controller.get();

        // The search field and title live in the action bar's custom view, not in the activity's
        // content view.
        View searchBar = picker.getSupportActionBar().getCustomView();
        LocationSearchTextView search = searchBar.findViewById(R.id.maya_location_autocomplete);
        assertNotNull(search);
        // A real runtime view reports false; true would mean the view thinks it is being drawn in
        // the layout editor.
        assertFalse(search.isInEditMode());
        assertEquals(picker.getString(R.string.pick_a_place),
                ((TextView) searchBar.findViewById(R.id.maya_search_bar_title)).getText().toString());

        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.maya_map)
                instanceof MapPickerFragment);
        // The address view is disabled while no address has been picked.
        assertFalse(picker.findViewById(R.id.maya_place_address).isEnabled());
    }
}
