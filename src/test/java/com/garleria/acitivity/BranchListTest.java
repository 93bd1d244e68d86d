/*
 * Robolectric tests of BranchList in both of its modes, run against the shop server that
 * Shop.start launches and a fixed GPS position. "LOCATION" rows offer directions, which open a
 * maps route that starts at the user. "CART" rows offer pick-up, which saves the chosen branch
 * under the session's cart keys and closes the screen.
 */
package com.garleria.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.garleria.R;
import com.garleria.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BranchListTest {

    /** The user stands in Doha's West Bay. */
    @Before
    public void position() throws Exception {
        Shop.start();
        // Granting the permission and setting the last known GPS fix before the screen opens gives
        // it the position that distances and the route start come from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(25.3200);
        location.setLongitude(51.5300);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The adapter is set only after the server answers, so the method waits for it, then lays the
     * list out, because a ListView makes its row views only during layout.
     */
    static BranchList open(String listType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchList.class).putExtra("list_type", listType);
        final BranchList screen = Robolectric.buildActivity(BranchList.class, intent).setup().get();
        Shop.await(() -> screen.lvBranch.getAdapter() != null);
        Shop.layout(screen.lvBranch);
        return screen;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void directionsListOpensTheRouteFromTheUser() throws Exception {
        BranchList screen = open("LOCATION");
        View first = screen.lvBranch.getChildAt(0);
        assertEquals("Corniche", text(first, R.id.tvBranchName));
        assertEquals("Corniche Street, Doha", text(first, R.id.tvBranchAddress));
        // The distance label breaks before the unit, with a space kept before the newline.
        assertEquals("3.8 \nkm", text(first, R.id.tvBranchDistance));
        assertEquals("1", text(first, R.id.tvMapPosition));
        assertEquals("More info", text(first, R.id.tvMoreInfo));
        assertEquals("Direction", text(first, R.id.btnDirection));
        assertEquals("The Pearl", text(screen.lvBranch.getChildAt(1), R.id.tvBranchName));
        // Map positions number the rows from 1 in list order, so the third row shows "3".
        assertEquals("3", text(screen.lvBranch.getChildAt(2), R.id.tvMapPosition));
        first.findViewById(R.id.btnDirection).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // saddr is the user's position and daddr the first branch's, each written as
        // latitude,longitude; 25.3200 prints as 25.32.
        assertEquals("http://maps.google.com/maps?saddr=25.32,51.53&daddr=25.2854,51.531", route.getDataString());
    }

    @Test
    public void pickUpListStoresTheBranchInTheCartAndCloses() throws Exception {
        BranchList screen = open("CART");
        View second = screen.lvBranch.getChildAt(1);
        assertEquals("Pick up", text(second, R.id.btnDirection));
        second.findViewById(R.id.btnDirection).performClick();
        assertTrue(screen.isFinishing());
        android.content.SharedPreferences session = screen.getSharedPreferences("session", Context.MODE_PRIVATE);
        // The saved address is the branch name and its address joined by a newline.
        assertEquals("The Pearl\nPorto Arabia, The Pearl", session.getString("CartAddress", null));
        assertEquals("BR2", session.getString("CartBranchKey", null));
        // The saved coordinates equal the position set in position(), 25.32 and 51.53.
        assertEquals("25.32", session.getString("CartLatitude", null));
        assertEquals("51.53", session.getString("CartLongitude", null));
    }
}
