/*
 * Base for Robolectric tests that act as the phone around the app. setUp builds AnalyzeService and
 * registers its binder for that component, then starts MainActivity and drains the main looper, so
 * each test begins with the activity resumed and its posted work already run. answerCapture
 * replies to the activity's pending capture request with a mocked projection binder. capture also
 * grants the overlay permission and starts the service's work. frame pushes one synthetic
 * screenshot straight into the service's image listener. tearDown clears the compatibility
 * override that setUp installs.
 */
package asia.remix.screencodeanalyzerfree;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

/** Plays the phone: binds the service, answers the capture prompt, shows screen frames. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {
    /**
     * These are the codes that frame draws: a code equal to EAN becomes an EAN-13 barcode, and any
     * other string becomes a QR code.
     */
    static final String QR = "hello-qr";
    static final String EAN = "5901234123457";
    final Application application = RuntimeEnvironment.getApplication();
    /**
     * Built through its real constructor with real methods called, so it acts as a working binder
     * that can travel in an Intent extra as an IBinder.
     */
    final IMediaProjection.Stub projection = mock(IMediaProjection.Stub.class,
            withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
    AnalyzeService service;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts MainActivity with AnalyzeService bound, as the system would. */
    @Before
    public void setUp() {
        // The app targets 30, where capture needs no callback; the host enables every change.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(), Collections.singleton(269849258L)));
        service = Robolectric.buildService(AnalyzeService.class).create().get();
        // Registered before the activity is built, so a bind it makes to this component during
        // setup receives this service instance's binder.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, AnalyzeService.class),
                service.onBind(new Intent(application, AnalyzeService.class)));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work posted during startup, such as connection callbacks, before any test step.
        idle();
    }

    @After
    public void tearDown() {
        // The overrides are process-wide, so clearing them keeps one test's setting from reaching
        // the next.
        Compatibility.clearOverrides();
    }

    /** The app's settings, as MainActivity reads them. */
    SharedPreferences preferences() {
        return application.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs every task currently due on the paused main looper; call it after any step that
        // posts work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answerCapture(int resultCode) {
        // Consumes the activity's most recent unanswered startActivityForResult. If none was made
        // this is null and the next use fails, so the capture prompt must already have been
        // launched.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The mocked projection goes under the extra that MediaProjectionManager reads when it
        // turns a result into a projection.
        Intent data = new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, (IBinder) projection);
        // Answering with the request's own intent lets Robolectric match it back to the request
        // code the activity used.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        idle();
    }

    void capture() {
        // Overlay permission is granted before the answer is delivered, and startWork is then
        // required to return true.
        ShadowSettings.setCanDrawOverlays(true);
        answerCapture(Activity.RESULT_OK);
        assertTrue(service.startWork());
    }

    /** Plays one screen frame holding the given codes, each drawn at its own place. */
    void frame(int rowPadding, String... codes) throws Exception {
        // QR code n is 150 by 150 at x = 10 + 160n, y = 10, so codes 0 and 1 fill x 10..159 and
        // 170..319, and at most two fit the 320-pixel width. The EAN is 280 by 80 at (20, 250),
        // below them.
        int width = 320, height = 470;
        byte[] rgba = new byte[width * height * 4];
        // Every byte starts at 0xff, giving a white, opaque frame.
        Arrays.fill(rgba, (byte) 0xff);
        for (int n = 0; n < codes.length; n++) {
            BitMatrix matrix = codes[n].equals(EAN)
                    ? new EAN13Writer().encode(EAN, BarcodeFormat.EAN_13, 280, 80)
                    : new QRCodeWriter().encode(codes[n], BarcodeFormat.QR_CODE, 150, 150);
            int left = codes[n].equals(EAN) ? 20 : 10 + n * 160, top = codes[n].equals(EAN) ? 250 : 10;
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        // Blackens R, G and B of pixel (left + x, top + y) and leaves alpha at
                        // 0xff; for example, cell (0, 0) of QR 0 maps to bytes (10 * 320 + 10) * 4
                        // = 12840..12842.
                        Arrays.fill(rgba, ((top + y) * width + left + x) * 4, ((top + y) * width + left + x) * 4 + 3, (byte) 0);
                    }
                }
            }
        }
        Image.Plane plane = mock(Image.Plane.class);
        when(plane.getBuffer()).thenReturn(ByteBuffer.wrap(rgba));
        when(plane.getPixelStride()).thenReturn(4);
        // Reports each row as width + rowPadding pixels, while the buffer is packed at width * 4
        // bytes per row; rowPadding 16 gives stride 1344 against 1280 bytes of pixels per row.
        when(plane.getRowStride()).thenReturn(4 * (width + rowPadding));
        Image image = mock(Image.class);
        when(image.getPlanes()).thenReturn(new Image.Plane[] {plane});
        ImageReader reader = mock(ImageReader.class);
        when(reader.acquireLatestImage()).thenReturn(image);
        // Hands the frame to the service where an ImageReader callback would, on the calling
        // thread; acquireLatestImage yields the mocked image.
        service.onImageAvailableListener.onImageAvailable(reader);
    }
}
