/*
 * Runs MainActivity under Robolectric and checks the category grid, the maps searches that taps
 * start around the latest GPS fix, and the permission flow. start grants location, optionally
 * registers a maps activity for geo VIEW intents, and builds the activity; gpsFix pushes a fix and
 * drains the main looper; tap clicks a cell and reads the next started activity. gps and tap use
 * the activity field, so start or setupActivity must run first.
 */
package com.valteza.GpsRouteFinder;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MAPS = "com.google.android.apps.maps";

    private MainActivity activity;

    /**
     * Granting first makes onCreate take the requestLocationUpdates branch; with mapsInstalled
     * false no activity handles geo intents.
     */
    private GridView start(boolean mapsInstalled) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        if (mapsInstalled) {
            ComponentName maps = new ComponentName(MAPS, MAPS + ".Maps");
            IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
            geo.addCategory(Intent.CATEGORY_DEFAULT);
            geo.addDataScheme("geo");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
        return activity.findViewById(R.id.grid);
    }

    private ShadowLocationManager gps() {
        return shadowOf(activity.getSystemService(LocationManager.class));
    }

    private void gpsFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        gps().simulateLocation(location);
        // Idling runs the queued location delivery, and anything else posted to the main thread,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a cell and returns the maps search it starts at once, or null. */
    private String tap(GridView grid, int position) {
        grid.performItemClick(null, position, position);
        Intent search = shadowOf(activity).getNextStartedActivity();
        if (search == null) {
            return null;
        }
        // Each search must name the maps package explicitly rather than leave the choice to the
        // resolver.
        assertEquals(MAPS, search.getPackage());
        return search.getDataString();
    }

    @Test
    public void launchShowsCategoryGrid() {
        GridView grid = start(true);
        Page2Fragment page = (Page2Fragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        assertEquals(24, grid.getAdapter().getCount());
        assertEquals("ATM", page.names.get(0));
        assertEquals("Zoo", page.names.get(23));
        for (int i = 0; i < 24; i++) {
            // A null convertView builds each cell fresh, so the label and icon checked are those
            // bound for this index alone.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(page.names.get(i), ((TextView) cell.findViewById(R.id.label)).getText().toString());
            ImageView icon = cell.findViewById(R.id.icon);
            assertEquals((int) page.icons.get(i), shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tapSearchesMapsAroundGpsFix() {
        GridView grid = start(true);
        gpsFix(12.5, 77.1);
        // The query is the lowercased category name after the current fix, e.g. index 0 at
        // 12.5,77.1 gives geo:12.5,77.1?q=atm.
        assertEquals("geo:12.5,77.1?q=atm", tap(grid, 0));
        assertEquals("geo:12.5,77.1?q=zoo", tap(grid, 23));

        gpsFix(-3.25, 40.0);
        // gpsFix idles the main looper, which can run work queued by the earlier taps and start
        // further activities; clearing them lets the next tap read its own search.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals("geo:-3.25,40.0?q=atm", tap(grid, 0));
    }

    @Test
    public void tapWithoutMapsAppStartsNothing() {
        GridView grid = start(false);
        assertNull(tap(grid, 0));
        // Idling confirms that no search starts later either.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void interstitialClosedSearchesAgain() {
        GridView grid = start(true);
        gpsFix(12.5, 77.1);
        assertEquals("geo:12.5,77.1?q=carwash", tap(grid, 4));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Draining the main looper runs the work the tap queued, after which the same search
        // starts again with only the reorder-to-front flag set.
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:12.5,77.1?q=carwash", again.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, again.getFlags());
    }

    @Test
    public void asksForLocationPermissionBeforeTakingUpdates() {
        // No permission is granted here, so onCreate asks for it instead of registering.
        activity = Robolectric.setupActivity(MainActivity.class);
        String[] permissions = {ACCESS_FINE_LOCATION};
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(gps().getLocationUpdateListeners().isEmpty());

        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(gps().getLocationUpdateListeners().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        gpsFix(1.5, 2.5);
        // The fix reaches the static fields only if the granted result registered the activity as
        // a listener.
        assertEquals(1.5, MainActivity.latitude, 0);
        assertEquals(2.5, MainActivity.longitude, 0);
    }
}
