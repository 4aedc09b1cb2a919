/*
 * Checks the main screen right after PhoneTest starts it: toolbar title, five menu items, the ad
 * request and visible ad view, the connected service, and INTERNET as the requested permission.
 */
package asia.remix.screencodeanalyzerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends PhoneTest {
    @Test
    public void mainScreenOpens() {
        assertEquals(activity.getString(R.string.app_name),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(5, menu.size());
        assertNotNull(activity.adRequest);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // assertSame: the activity holds the very service instance PhoneTest binds.
        assertSame(service, activity.service);
        assertEquals(Manifest.permission.INTERNET,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
