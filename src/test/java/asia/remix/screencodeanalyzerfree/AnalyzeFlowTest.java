/*
 * Flow tests for screen-capture analysis. They cover permission and capture consent, the overlay
 * grant, the analyze toggle and notification actions, detection of frames into the recent-code
 * cache, upload of new codes, the history list and teardown. They run on PhoneTest's activity,
 * controller and bound service and its helpers. Where the system would act, they call the service
 * directly. After each frame call, idle lets detection and UI work finish before the assertions
 * read recentCodes, recentCodeOrder and the overlays. Service state is read through
 * package-visible fields, so renaming those fields breaks these tests.
 */
package asia.remix.screencodeanalyzerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.scan.ui.BarcodeFormat;
import app.scan.ui.BarcodeOverlay;
import app.scan.ui.HistoryAdapter;
import app.scan.ui.ScanRecord;
import app.scan.ui.UploadTask;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class AnalyzeFlowTest extends PhoneTest {
    /**
     * Common ending of a refusal. getNextStoppedService consumes the recorded stop, so a second
     * check in one test needs a second stop.
     */
    void assertStoppedAndFinishing(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(AnalyzeService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionRefusedFinishes() {
        // Reuses the request code of the INTERNET request made at start, so the result reaches the
        // same branch.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Empty arrays are ignored, and the activity keeps running.
        activity.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(requestCode, new String[] {Manifest.permission.INTERNET},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(AnalyzeService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The finished screen lets go of the service, so the stop can take effect.
        controller.destroy();
        assertTrue(shadowOf(application).getUnboundServiceConnections().contains(activity.serviceConnection));
    }

    @Test
    public void captureConsentConfiguresService() throws Exception {
        // These settings are read when capture consent arrives, so they must be stored before
        // answerCapture.
        preferences().edit().putBoolean("Request", true).commit();
        Preferences.putString(application, "Upload url", "http://127.0.0.1:9/up?q=");
        Preferences.putInt(application, "aa Marker Color", 0xff123456);
        Preferences.putInt(application, "interval", 120);
        // The selection is a Gson JSON array of booleans, one per BarcodeFormat.NAMES entry; here
        // only QR Code is true.
        boolean[] formats = new boolean[BarcodeFormat.NAMES.length];
        formats[Arrays.asList(BarcodeFormat.NAMES).indexOf("QR Code")] = true;
        Preferences.putString(application, "Select Format", new Gson().toJson(formats));
        // With overlays already allowed, consent starts the service without asking for the overlay
        // grant.
        ShadowSettings.setCanDrawOverlays(true);
        answerCapture(Activity.RESULT_OK);

        // The reader takes the window's pixel size and the service keeps the screen density.
        Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        assertNotNull(service.mediaProjection);
        assertEquals(bounds.width(), service.imageReader.getWidth());
        assertEquals(bounds.height(), service.imageReader.getHeight());
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, service.screenDensity);
        assertNotNull(service.virtualDisplay);
        assertTrue(service.networkEnabled);
        assertEquals("http://127.0.0.1:9/up?q=", service.baseUrl);
        assertEquals(0xff123456, service.markerColor);
        assertEquals(120, service.cacheDurationSec);
        assertEquals(AnalyzeService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        // The detector looks for the stored formats only: the EAN-13 code is not found.
        service.networkEnabled = false;
        assertTrue(service.startWork());
        frame(0, QR, EAN);
        idle();
        assertEquals(Collections.singletonList(QR), service.recentCodeOrder);
    }

    @Test
    public void captureRefusedFinishes() {
        answerCapture(Activity.RESULT_CANCELED);
        // A refusal leaves no projection behind.
        assertNull(service.mediaProjection);
        assertStoppedAndFinishing(R.string.msgMustCapture);
    }

    /** Consents to capture without the overlay grant, confirms the alert; returns the settings intent. */
    Intent askOverlay() {
        ShadowSettings.setCanDrawOverlays(false);
        answerCapture(Activity.RESULT_OK);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msgAllowOverlay), shadowOf(alert).getMessage().toString());
        // Confirming the alert opens the overlay settings for a result; idle lets the click's work
        // run first.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        return intent;
    }

    @Test
    public void overlayGrantStartsService() {
        Intent intent = askOverlay();
        ShadowSettings.setCanDrawOverlays(true);
        // The result code says canceled, yet the service starts, so the activity decides by
        // checking the overlay permission again, not by the code.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(AnalyzeService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void overlayStillRefusedFinishes() {
        shadowOf(activity).receiveResult(askOverlay(), Activity.RESULT_CANCELED, null);
        // The same result with the grant still off ends with the overlay message, a stop and
        // finishing.
        assertStoppedAndFinishing(R.string.msgMustOverlay);
    }

    /** The notification's action: its title and the receiver it broadcasts to. */
    String notificationAction() {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1, first action; getSavedIntent gives the intent the PendingIntent
        // wraps.
        Notification.Action action = shadowOf(manager).getNotification(1).actions[0];
        // Yields, for example, "stop .StopReceiver": the title, a space and the receiver's short
        // class name, so one string checks both.
        return action.title + " " + shadowOf(action.actionIntent).getSavedIntent().getComponent().getShortClassName();
    }

    @Test
    public void analyzeButtonToggles() {
        // Before capture consent, the toggle cannot start and only toasts msgCantStart.
        activity.onClickAnalyze(null);
        assertEquals(activity.getString(R.string.msgCantStart), ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        answerCapture(Activity.RESULT_OK);

        activity.onClickAnalyze(null);
        idle();
        assertTrue(service.working);
        // Working means the overlay root is attached, the radar view is animating and the
        // detection overlay is attached.
        assertTrue(service.getOverlayRoot().isAttachedToWindow());
        assertNotNull(service.radarView.getAnimation());
        assertTrue(service.overlayView.isAttachedToWindow());
        assertEquals("stop .StopReceiver", notificationAction());
        assertEquals(activity.getString(R.string.analyzeStop), activity.analyzeButton.getText().toString());
        activity.onClickAnalyze(null);
        idle();
        assertFalse(service.working);
        assertFalse(service.getOverlayRoot().isAttachedToWindow());
        assertEquals("start .StartReceiver", notificationAction());
        assertEquals(activity.getString(R.string.analyzeStart), activity.analyzeButton.getText().toString());
    }

    /** Delivers what a receiver started to the service, as the system would. */
    void deliver(BroadcastReceiver receiver) {
        // Clearing first makes getNextStartedService return the start made by this receiver and
        // not an earlier one.
        shadowOf(application).clearStartedServices();
        receiver.onReceive(application, new Intent());
        // The recorded start is not run by itself, so its intent is passed to the bound service's
        // onStartCommand.
        service.onStartCommand(shadowOf(application).getNextStartedService(), 0, 1);
    }

    @Test
    public void notificationActionsDriveService() {
        ShadowSettings.setCanDrawOverlays(true);
        answerCapture(Activity.RESULT_OK);
        deliver(new StartReceiver());
        assertTrue(service.working);
        // A bare intent leaves the working state as it was.
        service.onStartCommand(new Intent(), 0, 2);
        assertTrue(service.working);
        deliver(new StopReceiver());
        assertFalse(service.working);
    }

    @Test
    public void framesAreAnalysed() throws Exception {
        // The colour is stored before capture, because it is read when capture is configured.
        Preferences.putInt(application, "aa Marker Color", 0xff123456);
        capture();
        frame(0, QR, EAN);
        idle();
        // Two codes in one frame give two records and two boxes.
        assertEquals(2, service.recentCodes.size());
        assertEquals(2, service.overlayView.overlays.size());
        for (Object overlay : service.overlayView.overlays) {
            assertEquals(0xff123456, ((BarcodeOverlay) overlay).boxPaint.getColor());
            assertEquals(0xff123456, ((BarcodeOverlay) overlay).textPaint.getColor());
        }
        // Drawing onto a 320 by 470 bitmap runs the overlays' draw code, which must not throw.
        service.overlayView.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        ScanRecord record = service.recentCodes.get(QR);
        Date seen = record.date;
        // Marking it uploaded shows later whether the record was reset or kept.
        record.uploaded = true;
        // Seen again within the interval: the record stays, the boxes are drawn again.
        frame(0, QR, EAN);
        idle();
        assertEquals(seen, record.date);
        assertTrue(record.uploaded);
        assertEquals(2, service.overlayView.overlays.size());
        // Older than the interval: refreshed, to be uploaded again.
        record.date = new Date(seen.getTime() - (service.cacheDurationSec + 1) * 1000L);
        frame(0, QR);
        idle();
        assertTrue(record.date.getTime() >= seen.getTime());
        assertFalse(record.uploaded);
        // Only QR was in this frame, so the overlay holds one box: boxes follow the latest frame
        // and are not kept from earlier ones.
        assertEquals(1, service.overlayView.overlays.size());
        // A frame arriving while a detection runs is skipped.
        frame(0, "first");
        frame(0, "second");
        idle();
        // recentCodeOrder lists the newest code first.
        assertEquals(Arrays.asList("first", EAN, QR), service.recentCodeOrder.subList(0, 3));
        assertFalse(service.recentCodes.containsKey("second"));
        // Padded rows: reader and display are rebuilt at the padded width, the frame is dropped.
        VirtualDisplay display = service.virtualDisplay;
        frame(8, "padded");
        idle();
        // 8 of row padding on a 320-wide frame gives a 328-wide reader.
        assertEquals(328, service.imageReader.getWidth());
        assertNotSame(display, service.virtualDisplay);
        assertFalse(service.recentCodes.containsKey("padded"));
    }

    @Test
    public void cacheKeepsFiftyNewest() throws Exception {
        capture();
        // Fifty records, dated 0 to 49 seconds after the epoch, are each inserted at the front, so
        // old49 leads and old0 is last.
        for (int i = 0; i < 50; i++) {
            service.recentCodes.put("old" + i, new ScanRecord("old" + i, new Date(1000L * i)));
            service.recentCodeOrder.add(0, "old" + i);
        }
        frame(0, QR);
        idle();
        // QR enters a full cache of 50, so one entry is evicted: old0, the last in the order and
        // the oldest.
        assertEquals(50, service.recentCodeOrder.size());
        assertEquals(50, service.recentCodes.size());
        assertEquals(QR, service.recentCodeOrder.get(0));
        assertFalse(service.recentCodes.containsKey("old0"));
    }

    @Test
    public void newCodesAreUploaded() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        preferences().edit().putBoolean("Request", true).commit();
        // Each code is appended to this base URL, so it ends just where the value belongs.
        Preferences.putString(application, "Upload url", server.url("/up?q=").toString());
        capture();
        // The code goes out encoded; the answer marks the record of the code as read.
        frame(0, "hello qr");
        idle();
        assertEquals("/up?q=hello+qr", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The answer is handled off the test thread, so the test polls up to 100 times at 50 ms,
        // about five seconds.
        for (int i = 0; i < 100 && !service.recentCodes.get("hello qr").uploaded; i++) {
            Thread.sleep(50);
        }
        assertTrue(service.recentCodes.get("hello qr").uploaded);
        assertEquals(1, service.recentCodes.size());
        // Upload off: no request.
        service.networkEnabled = false;
        frame(0, EAN);
        idle();
        // The pause gives any stray upload time to arrive before the count.
        Thread.sleep(200);
        assertEquals(1, server.getRequestCount());
        server.shutdown();
        // A failed upload leaves the record not uploaded.
        UploadTask task = new UploadTask();
        task.listener = service.getHttpListener();
        task.code = "hello qr";
        // Calling the failure callback directly needs no server; the null call is not used by the
        // assertion, and uploaded must stay false.
        task.callback.onFailure(null, new IOException("down"));
        assertFalse(service.recentCodes.get("hello qr").uploaded);
    }

    @Test
    public void historyListsAndCopies() {
        ScanRecord older = new ScanRecord("older", new Date(1000));
        ScanRecord newer = new ScanRecord("newer", new Date(2000));
        newer.uploaded = true;
        service.recentCodes.put("older", older);
        service.recentCodes.put("newer", newer);
        // onResume rebuilds the list from the service's records.
        activity.onResume();
        ListView list = activity.listView;
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the newer record: rows run newest first, and the icon shows only for uploaded
        // records.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(HistoryAdapter.DATE_FORMAT.format(newer.date),
                ((TextView) row.findViewById(R.id.textViewL1)).getText().toString());
        assertEquals("newer", ((TextView) row.findViewById(R.id.textViewL2)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewL1).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.imageViewL1).getVisibility());
        // Position 1 is the older record; clicking it copies its code to the clipboard and toasts
        // it.
        list.performItemClick(row, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("older", clipboard.getText().toString());
        assertEquals(activity.getString(R.string.msgClipboard, "older"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishReleasesEverything() throws Exception {
        capture();
        idle();
        View overlay = service.getOverlayRoot();
        // Finish unbinds, stops the service and finishes the screen in one step.
        activity.onClickFinish(null);
        assertTrue(shadowOf(application).getUnboundServiceConnections().contains(activity.serviceConnection));
        assertEquals(AnalyzeService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the screen afterwards must not unbind again: the connection appears exactly
        // once.
        assertEquals(1, Collections.frequency(shadowOf(application).getUnboundServiceConnections(), activity.serviceConnection));
        // The test calls onDestroy itself. That call removes notification 1, stops the projection,
        // drops the reader and detaches the overlay.
        service.onDestroy();
        idle();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1));
        verify(projection).stop();
        assertNull(service.imageReader);
        assertFalse(overlay.isAttachedToWindow());
    }
}
