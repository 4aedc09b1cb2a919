package asia.remix.screencodeanalyzerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts MainActivity with AnalyzeService bound, as the system would. */
    static ActivityController<MainActivity> start(AnalyzeService service) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AnalyzeService.class),
                service.onBind(new Intent(app, AnalyzeService.class)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void mainScreenOpens() {
        AnalyzeService service = Robolectric.buildService(AnalyzeService.class).create().get();
        MainActivity activity = start(service).get();

        assertEquals(activity.getString(R.string.app_name),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(5, menu.size());
        assertNotNull(activity.adRequest);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertSame(service, activity.service);
        assertEquals(Manifest.permission.INTERNET,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
