/*
 * Drives the screen-code analyzer. On creation it binds AnalyzeService, and when the service has
 * no MediaProjection yet it asks for screen capture consent. It then wires a full-screen
 * ImageReader and a mirrored virtual display into the service and copies the stored settings into
 * it. After capture is set up, overlay permission is checked, through a dialog and the settings
 * screen if needed, before the service is started. The bound service object is the shared state:
 * the analyze button toggles its work, each resume lists its recent codes newest first, and the
 * options menu opens dialogs whose results go to listener objects. Refusing capture, overlay or
 * permissions stops the service and closes the activity.
 */
package asia.remix.screencodeanalyzerfree;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.ImageReader;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.dialog.AlertDialogFragment;
import app.dialog.ColorPickerDialog;
import app.dialog.ConfirmDialog;
import app.dialog.MultiChoiceDialog;
import app.dialog.SeekBarDialog;
import app.scan.ui.BarcodeFormat;
import app.scan.ui.HistoryAdapter;
import app.scan.ui.IntentLauncher;
import app.scan.ui.MainActivityClearListener;
import app.scan.ui.MainActivityFormatListener;
import app.scan.ui.MainActivityMenuListener;
import app.scan.ui.MainActivityPreferenceListener;
import app.scan.ui.MainActivityUploadListener;
import app.scan.ui.ScanRecord;
import app.scan.ui.UploadUrlDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.gson.Gson;

import d.b.b.a.d.k;
import d.b.b.a.h.a.c50;
import d.b.b.a.h.a.jt;
import d.b.b.a.h.a.kt;
import d.b.b.a.h.a.lt;
import d.b.b.a.h.a.mt;
import d.b.b.a.h.a.ou;
import d.b.b.a.h.a.re0;
import d.b.b.a.h.a.vq;
import d.b.b.a.h.a.xu;
import d.b.b.a.h.a.y40;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    /**
     * Checked in onCreate; when one is missing, the whole array is handed to permissionLauncher.
     */
    public static String[] permissions = {
            Manifest.permission.INTERNET
    };

    /**
     * Application context set in onCreate and null before it; every preference read here and the
     * history adapter use it.
     */
    public Context context;
    public Button analyzeButton;

    // ②設定Activity I/F
    public ActivityResultLauncher<Intent> overlayPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
                @Override
                public void onActivityResult(Object o) {
                    Log.d(TAG, "■launcherPermissionOverLay#onActivityResult()");
                    // The result object is ignored; the outcome is decided by asking
                    // canDrawOverlays again after the overlay settings screen returns. Without the
                    // permission the service is stopped and the activity finishes.
                    if (!Settings.canDrawOverlays(MainActivity.this.getApplication())) {
                        Toast.makeText(MainActivity.this.getApplication(), R.string.msgMustOverlay, Toast.LENGTH_LONG).show();
                        stopService(new Intent(MainActivity.this.getApplication(), AnalyzeService.class));
                        finish();
                    } else {
                        startAnalyzeService();
                    }
                }
            });

    // ①MediaProjection I/F
    public ActivityResultLauncher<Intent> projectionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultPresenter() {
                @Override
                public void onActivityResult(Object o) {
                    ActivityResult result = (ActivityResult) o;
                    Log.d(TAG, "■launcherStartActivityForResult#onActivityResult()");
                    // Only RESULT_OK carries consent. Its code and data build the MediaProjection
                    // the service keeps, and onServiceConnected checks that field to skip asking
                    // again.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        service.mediaProjection = projectionManager.getMediaProjection(result.getResultCode(), result.getData());

                        Display display = getWindowManager().getDefaultDisplay();
                        Point point = new Point(0, 0);
                        String info = "";
                        // Screen size in pixels is chosen by API level: on API 30 and later the
                        // current window bounds, on 17 and later the real display size, otherwise
                        // getRawWidth and getRawHeight looked up by reflection.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            WindowMetrics wm = getWindowManager().getCurrentWindowMetrics();
                            point.set(wm.getBounds().width(), wm.getBounds().height());
                            info = "Android11以上";
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            display.getRealSize(point);
                            info = "Android4.2以上";
                        } else {
                            try {
                                Method mGetRawW = Display.class.getMethod("getRawWidth");
                                Method mGetRawH = Display.class.getMethod("getRawHeight");
                                point.set(
                                        (Integer) mGetRawW.invoke(display),
                                        (Integer) mGetRawH.invoke(display));
                                info = "Android 3.2以上";
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        Log.d(TAG, String.format("W%d H%d API%d %s", point.x, point.y, Build.VERSION.SDK_INT, info));
                        // The reader is built first because its surface is the virtual display's
                        // target. With AUTO_MIRROR the display copies the screen at this size and
                        // density into it, and up to five RGBA_8888 images can be held at once. A
                        // null handler makes onImageAvailable run on the calling thread's looper.
                        AnalyzeService svc = service;
                        int screenDensity = getResources().getDisplayMetrics().densityDpi;
                        svc.imageWidth = point.x;
                        svc.imageHeight = point.y;
                        svc.screenDensity = screenDensity;
                        svc.imageReader = ImageReader.newInstance(point.x, point.y, PixelFormat.RGBA_8888, 5);
                        svc.imageReader.setOnImageAvailableListener(svc.onImageAvailableListener, null);
                        svc.virtualDisplay = svc.mediaProjection.createVirtualDisplay("MainScreen", point.x, point.y, screenDensity,
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, svc.imageReader.getSurface(), null, null);

                        {
                            // The Request flag is read straight from the Preferences
                            // SharedPreferences file, the same flag the menu title shows; the
                            // other settings go through the Preferences helper with the same
                            // defaults the menu uses.
                            SharedPreferences sp = context.getSharedPreferences(
                                    "Preferences", Context.MODE_PRIVATE);
                            service.networkEnabled = sp.getBoolean("Request", false);
                        }
                        {
                            service.baseUrl = Preferences.getString(context, "Upload url",
                                    "http://upload.example/service/CodeAnalyzer?action_Up=1&q=");
                        }
                        service.markerColor = Preferences.getInt(context, "aa Marker Color", Color.GREEN);
                        {
                            // Seconds, default 300; the interval dialog limits later choices to 60
                            // through 300.
                            service.cacheDurationSec = Preferences.getInt(context, "interval", 5 * 60);
                        }
                        {
                            // The format choice is stored as a JSON boolean array aligned with
                            // BarcodeFormat positions, defaulting to BarcodeFormat.ENABLED, and
                            // toIds converts it before the detector is set up.
                            Gson gson = new Gson();
                            String defaultValue = gson.toJson(BarcodeFormat.ENABLED);
                            String json = Preferences.getString(context, "Select Format", defaultValue);
                            boolean[] checes = gson.fromJson(json, boolean[].class);
                            service.initDetector(BarcodeFormat.toIds(checes));
                        }
                        // ③設定Activity呼出
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !Settings.canDrawOverlays(getApplication())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.drawable.ic_twotone_layers_24, R.string.app_name, R.string.msgAllowOverlay, R.string.ok);
                            dialog.listener = new IntentLauncher(this, intent);
                            dialog.show(getSupportFragmentManager(), "tag10");
                        } else {
                            startAnalyzeService();
                        }
                    } else {
                        // Consent refused: there is nothing to capture, so the service is stopped
                        // and the activity finishes.
                        Toast.makeText(MainActivity.this.getApplication(), R.string.msgMustCapture, Toast.LENGTH_SHORT).show();
                        stopService(new Intent(MainActivity.this.getApplication(), AnalyzeService.class));
                        finish();
                    }
                }
            });

    /** A result callback that hands this activity on, as to {@link IntentLauncher}. */
    public abstract class ResultPresenter implements ActivityResultCallback {
        public final MainActivity activity = MainActivity.this;
    }

    public ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback() {
                @Override
                public void onActivityResult(Object o) {
                    // Each requested permission maps to whether it was granted. Any false marks a
                    // denial, and an empty map leaves allGranted true, so nothing happens.
                    Map<String, Boolean> result = (Map<String, Boolean>) o;
                    boolean allGranted = true;
                    for (String permission : result.keySet()) {
                        Log.d(TAG, "■launcherRequestMultiplePermissions#onActivityResult()" + permission + ":" + result.get(permission));
                        if (!result.get(permission))
                            allGranted = false;
                    }
                    if (!allGranted) {
                        Toast.makeText(MainActivity.this.getApplication(), "must WRITE_EXTERNAL_STORAGE, RECORD_AUDIO", Toast.LENGTH_SHORT).show();
                        stopService(new Intent(MainActivity.this.getApplication(), AnalyzeService.class));
                        finish();
                    }
                }
            });

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(TAG, "■ServiceConnection#onServiceConnected()");
            // The binder is local, so the service object itself is held and its fields are written
            // directly.
            service = ((AnalyzeService.LocalBinder) binder).getService();
            // A projection already held by the service is reused; consent is requested only when
            // the field is null.
            boolean intentDataExists = service.mediaProjection != null;
            if (!intentDataExists) {
                // ①MediaProjection I/F呼出
                Intent screenCaptureIntent = projectionManager.createScreenCaptureIntent();
                projectionLauncher.launch(screenCaptureIntent, null);
            }
            updateButtonText();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "■onServiceDisconnected()");
        }
    };

    /**
     * Stops work if running, otherwise starts it and shows msgCantStart when startWork returns
     * false. With no bound service only the label refresh runs, and it also does nothing.
     */
    public void onClickAnalyze(View v) {
        Log.d(TAG, "onClickAnalyze()");
        if (null != service) {
            if (service.working) {
                service.stopWork();
            } else {
                if (!service.startWork()) {
                    Toast.makeText(getApplication(), R.string.msgCantStart, Toast.LENGTH_SHORT).show();
                }
            }
        }
        updateButtonText();
    }

    public void updateButtonText() {
        if (null != service) {
            // The label follows service.working; before the bind connects the button keeps
            // whatever text it already has.
            analyzeButton.setText(service.working ? R.string.analyzeStop : R.string.analyzeStart);
        }
    }

    /**
     * Set in onCreate; onServiceConnected needs it to build the capture intent.
     */
    public MediaProjectionManager projectionManager;
    /**
     * Null until the bind connects and again after onClickFinish. Every use here checks it except
     * the capture callback, which is launched only from onServiceConnected.
     */
    public AnalyzeService service;

    //App Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        // Initialize the Mobile Ads SDK.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "MobileAds():onInitializationComplete()" + initializationStatus);

                // 広告のリクエスト
                adRequest = new AdRequest.Builder().build();

                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
        };
        mt settingManager = mt.a();
        // Under the lock on c, one of three cases runs. If e is set, the listener is only queued
        // on b; if f is set, it is called at once with c(). Otherwise e is set and the listener is
        // queued before the setup calls below, so a later call takes the first case.
        synchronized (settingManager.c) {
            if (settingManager.e) {
                mt.a().b.add(initializationListener);
            } else if (settingManager.f) {
                initializationListener.onInitializationComplete(settingManager.c());
            } else {
                settingManager.e = true;
                mt.a().b.add(initializationListener);
                try {
                    if (y40.a == null) {
                        y40.a = new y40();
                    }
                    y40.a.a(this, null);
                    settingManager.d(this);
                    settingManager.d_4.j2(new lt(settingManager));
                    settingManager.d_4.A3(new c50());
                    settingManager.d_4.b();
                    settingManager.d_4.V1(null, ObjectWrapper.wrap(null));
                    xu.a(this);
                    ou<Boolean> flag = xu.j3;
                    if (!vq.a.d.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        k.o4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new kt(settingManager);
                        re0.a.post(new jt(settingManager, initializationListener));
                    }
                } catch (RemoteException e) {
                    // A RemoteException from the setup calls is logged through k.Q4, and the
                    // listener stays queued on b.
                    k.Q4("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        context = this.getApplicationContext();
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(itemClickListener);
        analyzeButton = findViewById(R.id.analyze);
        // The projection manager, views and click listener are set before bindService.
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The result callback stops the service and finishes the activity if any permission is
        // denied.
        for (String permission : permissions) {
            if (!(ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)) {
                permissionLauncher.launch(permissions, null);
            }
        }
        {
            Intent intent = new Intent(this, AnalyzeService.class);
            // BIND_AUTO_CREATE creates AnalyzeService if needed; the connection arrives later, so
            // service is still null for the rest of this onCreate.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        updateButtonText();
        // While no service is bound, this returns early and the list keeps its previous adapter,
        // if any.
        if (service == null)
            return;
        // Rebuilt on each resume from a copy of the service's recentCodes values, sorted newest
        // first.
        analyzedItems = new ArrayList(service.recentCodes.values());
        Collections.sort(analyzedItems, ScanRecord.BY_DATE_DESC);
        // 解析結果リスト
        adapter = new HistoryAdapter(context, analyzedItems);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    //メニューが押される前
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Interval
        {
            MenuItem item = menu.findItem(R.id.menuInterval);
            // The title shows the stored interval in seconds, default 300.
            String title = String.format(getString(R.string.interval), Preferences.getInt(context, "interval", 5 * 60));
            item.setTitle(title);
        }
        {
            MenuItem item = menu.findItem(R.id.menuRequest);
            boolean networkSw = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("Request", false);
            item.setTitle(networkSw ? R.string.sendOn : R.string.sendOff);
        }
        {
            MenuItem item = menu.findItem(R.id.menuClear);
            // Clear is enabled only when a service is bound and has at least one recent code.
            if (null != service && service.recentCodes.size() > 0)
                item.setEnabled(true);
            else
                item.setEnabled(false);
        }
        return true;
    }

    //メニューが押された後
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuRequest: {
                // The dialog is seeded with the stored upload URL, and its result goes to
                // MainActivityUploadListener.
                String url = Preferences.getString(context, "Upload url",
                        "http://upload.example/service/CodeAnalyzer?action_Up=1&q=");
                Bundle bundle = new Bundle();
                bundle.putString("value", url);
                bundle.putInt("negative", R.string.setOff);
                bundle.putInt("positive", R.string.setOn);
                bundle.putInt("message", R.string.msgRequest);
                bundle.putInt("title", 0);
                bundle.putInt("icon", 0);
                UploadUrlDialog dialog = new UploadUrlDialog();
                dialog.setArguments(bundle);
                dialog.listener = new MainActivityUploadListener(this);
                dialog.show(getSupportFragmentManager(), "tag70");
                return true;
            }
            case R.id.menuInterval: {
                // The seek bar starts at the stored interval and runs from 60 to 300 seconds.
                int current = Preferences.getInt(context, "interval", 5 * 60);
                Bundle bundle = new Bundle();
                bundle.putInt("value", current);
                bundle.putInt("min", 60);
                bundle.putInt("max", 5 * 60);
                bundle.putInt("negative", R.string.cancel);
                bundle.putInt("positive", R.string.accept);
                bundle.putInt("message", R.string.msgInterval);
                bundle.putInt("title", 0);
                bundle.putInt("icon", 0);
                SeekBarDialog dialog = new SeekBarDialog();
                dialog.setArguments(bundle);
                dialog.listener = new MainActivityPreferenceListener(this);
                dialog.show(getSupportFragmentManager(), "tag50");
                return true;
            }
            case R.id.menuFormat: {
                for (BarcodeFormat format : BarcodeFormat.ALL_FORMATS)
                    Log.d(TAG, String.format("0x%08x:%s", format.bitValue, format.name));
                final String[] formats = BarcodeFormat.NAMES;
                Gson gson = new Gson();
                String defaultValue = gson.toJson(BarcodeFormat.ENABLED);
                // The stored array is indexed by position in ALL_FORMATS, so a count change resets
                // it. For example, a stored size of 12 against 13 formats now stores 13 and
                // rewrites Select Format with the defaults. A missing key reads as the current
                // size, so it counts as a match.
                if (BarcodeFormat.ALL_FORMATS.size() != Preferences.getInt(context, "Format Size", BarcodeFormat.ALL_FORMATS.size())) {
                    Preferences.putInt(context, "Format Size", BarcodeFormat.ALL_FORMATS.size());
                    Preferences.putString(context, "Select Format", defaultValue);
                }
                String json = Preferences.getString(context, "Select Format", defaultValue);
                // The parsed flags go under the key "checkes", one per name in formats.
                boolean[] checes = gson.fromJson(json, boolean[].class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putInt("title", R.string.format);
                bundle.putInt("negative", R.string.cancel);
                bundle.putInt("positive", R.string.accept);
                bundle.putStringArray("items", formats);
                bundle.putBooleanArray("checkes", checes);
                MultiChoiceDialog dialog = new MultiChoiceDialog();
                dialog.setArguments(bundle);
                dialog.listener = new MainActivityFormatListener(this);
                dialog.show(getSupportFragmentManager(), "tag30");
                return true;
            }
            case R.id.menuColor: {
                // The picker opens on the stored marker color, default green; its result goes to
                // MainActivityMenuListener.
                int color = Preferences.getInt(this.context, "aa Marker Color", Color.GREEN);
                Bundle bundle = new Bundle();
                bundle.putInt("color", color);
                bundle.putInt("negative", R.string.cancel);
                bundle.putInt("positive", R.string.accept);
                bundle.putInt("icon", 0);
                bundle.putInt("title", 0);
                ColorPickerDialog dialog = new ColorPickerDialog();
                dialog.setArguments(bundle);
                dialog.listener = new MainActivityMenuListener(this);
                dialog.show(getSupportFragmentManager(), "tag40");
                return true;
            }
            case R.id.menuClear: {
                // A yes/no confirmation; clearing itself is left to MainActivityClearListener.
                Bundle bundle = new Bundle();
                bundle.putInt("icon", 0);
                bundle.putInt("title", 0);
                bundle.putInt("message", R.string.msgClear);
                bundle.putInt("positive", R.string.ok);
                bundle.putInt("negative", R.string.cancel);
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setArguments(bundle);
                dialog.listener = new MainActivityClearListener(this);
                dialog.show(getSupportFragmentManager(), "tag60");
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Lets go of the bound service unless onClickFinish already has.
        if (null != service) unbindService(serviceConnection);
    }

    public void startAnalyzeService() {
        // From API 26, startForegroundService is used, which obliges AnalyzeService to call
        // startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, String.format("API%d startForegroundService()", Build.VERSION.SDK_INT));
            startForegroundService(new Intent(getApplication(), AnalyzeService.class));
        } else {
            Log.d(TAG, String.format("API%d startService()", Build.VERSION.SDK_INT));
            startService(new Intent(getApplication(), AnalyzeService.class));
        }
    }

    public void onClickFinish(View v) {
        Log.d(TAG, "onClickFinish()");
        // Unbinding and nulling service makes onDestroy skip a second unbind, which would throw
        // IllegalArgumentException. The service is then stopped, since unbinding alone does not
        // end a started service.
        unbindService(serviceConnection);
        service = null;
        stopService(new Intent(getApplication(), AnalyzeService.class));
        finish();
    }

    /**
     * Static fields, so the list and adapter outlive this instance; both are replaced on each
     * resume with a bound service.
     */
    public static List<ScanRecord> analyzedItems;
    public ListView listView;
    public static HistoryAdapter adapter;
    public AdRequest adRequest;
    public AdView adView;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Copies the tapped record's text to the clipboard and toasts it through the
            // msgClipboard format.
            ScanRecord record = (ScanRecord) parent.getItemAtPosition(position);
            ClipboardManager mgr = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            mgr.setText(record.text);
            Toast.makeText(MainActivity.this.getApplication(), String.format(MainActivity.this.getString(R.string.msgClipboard), record.text), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * True when no flag is set, including for an empty array. For example, {false,false} gives
     * true, while {false,true} returns false at the second element.
     */
    public boolean noneChecked(boolean[] checes) {
        for (boolean checked : checes)
            if (checked)
                return false;
        return true;
    }
}
