/*
 * Tests for the options menu and its dialogs: upload address, interval, barcode formats, marker
 * colour and clearing the history. Each test opens a dialog from the menu, works its widgets and
 * presses a button. It then checks the stored setting and, while the activity has a service, the
 * value pushed into that service. Setting activity.service to null checks the path where only the
 * setting is stored. open and press call idle, so dialog work posted to the main looper has run
 * before anything is asserted.
 */
package asia.remix.screencodeanalyzerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.scan.ui.BarcodeFormat;
import app.scan.ui.BarcodeOverlay;
import app.scan.ui.ScanRecord;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

public class MenuDialogTest extends PhoneTest {
    /** Chooses the menu item and returns the dialog it opens. */
    AlertDialog open(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
        // The newest dialog is the one the item opened, provided nothing else showed one after the
        // click.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void menuShowsState() {
        Preferences.putInt(application, "interval", 120);
        preferences().edit().putBoolean("Request", true).commit();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertEquals(activity.getString(R.string.interval, 120), menu.findItem(R.id.menuInterval).getTitle().toString());
        assertEquals(activity.getString(R.string.sendOn), menu.findItem(R.id.menuRequest).getTitle().toString());
        assertFalse(menu.findItem(R.id.menuClear).isEnabled());
        // onPrepareOptionsMenu reads the settings and the history again, so the same menu changes
        // its title and enabled state.
        service.recentCodes.put(QR, new ScanRecord(QR, new Date()));
        preferences().edit().putBoolean("Request", false).commit();
        activity.onPrepareOptionsMenu(menu);
        assertEquals(activity.getString(R.string.sendOff), menu.findItem(R.id.menuRequest).getTitle().toString());
        assertTrue(menu.findItem(R.id.menuClear).isEnabled());
    }

    @Test
    public void uploadSettingIsStoredAndApplied() {
        Preferences.putString(application, "Upload url", "http://127.0.0.1:9/a?q=");
        AlertDialog dialog = open(R.id.menuRequest);
        // The dialog's view is the EditText itself, filled in with the stored address.
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("http://127.0.0.1:9/a?q=", input.getText().toString());
        input.setText("http://127.0.0.1:9/b?q=");
        // Positive turns uploads on, stores the edited address and pushes both to the service.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(preferences().getBoolean("Request", false));
        assertEquals("http://127.0.0.1:9/b?q=", Preferences.getString(application, "Upload url", null));
        assertTrue(service.networkEnabled);
        assertEquals("http://127.0.0.1:9/b?q=", service.baseUrl);

        dialog = open(R.id.menuRequest);
        ((EditText) shadowOf(dialog).getView()).setText("http://127.0.0.1:9/c?q=");
        // Neutral keeps uploads on but drops the edit: the service's baseUrl keeps the previous
        // address.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(preferences().getBoolean("Request", false));
        assertEquals("http://127.0.0.1:9/b?q=", service.baseUrl);

        // Negative turns uploads off and leaves the stored address unchanged.
        press(open(R.id.menuRequest), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(preferences().getBoolean("Request", true));
        assertFalse(service.networkEnabled);
        assertEquals("http://127.0.0.1:9/b?q=", Preferences.getString(application, "Upload url", null));

        // Before the service is bound, only the settings are stored.
        activity.service = null;
        press(open(R.id.menuRequest), AlertDialog.BUTTON_POSITIVE);
        assertTrue(preferences().getBoolean("Request", false));
        press(open(R.id.menuRequest), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(preferences().getBoolean("Request", true));
    }

    @Test
    public void intervalIsStoredAndApplied() {
        AlertDialog dialog = open(R.id.menuInterval);
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        TextView label = dialog.findViewById(R.id.textView);
        // With no interval stored, the bar runs from 60 to 300 and starts at 300.
        assertEquals(60, seekBar.getMin());
        assertEquals(300, seekBar.getMax());
        assertEquals("300", label.getText().toString());
        // Plus at the maximum stays at 300, and then two steps down give 298, not 299.
        dialog.findViewById(R.id.buttonPlus).performClick();
        dialog.findViewById(R.id.buttonMinus).performClick();
        dialog.findViewById(R.id.buttonMinus).performClick();
        assertEquals("298", label.getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(298, Preferences.getInt(application, "interval", 0));
        assertEquals(298, service.cacheDurationSec);

        dialog = open(R.id.menuInterval);
        dialog.findViewById(R.id.buttonMinus).performClick();
        // Negative discards the step down, so 298 stays.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(298, Preferences.getInt(application, "interval", 0));

        // Before the service is bound, only the setting is stored.
        activity.service = null;
        dialog = open(R.id.menuInterval);
        dialog.findViewById(R.id.buttonMinus).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The dialog opened at the stored 298, and one step down was saved without a service: 297.
        assertEquals(297, Preferences.getInt(application, "interval", 0));
    }

    /** Lays the whole list out, as the screen shows it. */
    static ListView shown(ListView list) {
        // A 320 by 4000 layout is tall enough to lay out every row, so clicks and checked states
        // work for all 13 formats.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list;
    }

    @Test
    public void formatsAreStoredAndRebuildTheDetector() throws Exception {
        capture();
        // A selection stored for another number of formats is reset to all.
        Preferences.putInt(application, "Format Size", 12);
        Preferences.putString(application, "Select Format", "[false]");
        AlertDialog dialog = open(R.id.menuFormat);
        ListView list = shown(dialog.getListView());
        assertEquals(13, list.getAdapter().getCount());
        int qr = Arrays.asList(BarcodeFormat.NAMES).indexOf("QR Code");
        for (int i = 0; i < BarcodeFormat.NAMES.length; i++) {
            assertEquals(BarcodeFormat.NAMES[i], list.getAdapter().getItem(i));
            assertTrue(list.isItemChecked(i));
            if (i != qr) {
                // Unticking every row except QR Code leaves only QR selected.
                list.performItemClick(null, i, i);
            }
        }
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        boolean[] onlyQr = new boolean[BarcodeFormat.NAMES.length];
        onlyQr[qr] = true;
        assertEquals(new Gson().toJson(onlyQr), Preferences.getString(application, "Select Format", null));
        // The detector was rebuilt from the new selection, so the EAN code in this frame is not
        // found.
        frame(0, QR, EAN);
        idle();
        assertEquals(Collections.singletonList(QR), service.recentCodeOrder);

        // Nothing ticked: a toast while ticking, then an alert on OK and all formats.
        dialog = open(R.id.menuFormat);
        // Unticking QR leaves nothing selected; this toasts msgSelect1More, and the dialog stays
        // open.
        shown(dialog.getListView()).performItemClick(null, qr, qr);
        assertEquals(activity.getString(R.string.msgSelect1More), ShadowToast.getTextOfLatestToast());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.msgSelectAll),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // OK with nothing ticked shows msgSelectAll and stores BarcodeFormat.ENABLED.
        assertEquals(new Gson().toJson(BarcodeFormat.ENABLED), Preferences.getString(application, "Select Format", null));
        frame(0, EAN);
        idle();
        assertEquals(EAN, service.recentCodeOrder.get(0));
    }

    @Test
    public void markerColourIsStoredAndApplied() throws Exception {
        capture();
        // The sliders start from the stored colour: red is 0x10, which is 16.
        Preferences.putInt(application, "aa Marker Color", Color.rgb(0x10, 0x20, 0x30));
        AlertDialog dialog = open(R.id.menuColor);
        SeekBar red = dialog.findViewById(R.id.seekBarR);
        assertEquals(0x10, red.getProgress());
        // Red 16 minus one is 15 (0x0F). A long press on the green plus goes from 0x20 (32) to
        // 0x2A (42), ten in one step. Blue is set straight to 200.
        dialog.findViewById(R.id.buttonMinusR).performClick();
        dialog.findViewById(R.id.buttonPlusG).performLongClick();
        ((SeekBar) dialog.findViewById(R.id.seekBarB)).setProgress(200);
        assertEquals("15, ", ((TextView) dialog.findViewById(R.id.textViewR)).getText().toString());
        assertEquals("0x0F", ((TextView) dialog.findViewById(R.id.textViewRx)).getText().toString());
        assertEquals("0x2A", ((TextView) dialog.findViewById(R.id.textViewGx)).getText().toString());
        View preview = dialog.findViewById(R.id.tableLayout);
        assertEquals(Color.rgb(15, 42, 200), ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.textViewB)).getCurrentTextColor());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.rgb(15, 42, 200), Preferences.getInt(application, "aa Marker Color", 0));
        // The service takes the new colour, and boxes drawn after this use it.
        assertEquals(Color.rgb(15, 42, 200), service.markerColor);
        frame(0, QR);
        idle();
        BarcodeOverlay box = (BarcodeOverlay) service.overlayView.overlays.iterator().next();
        assertEquals(Color.rgb(15, 42, 200), box.boxPaint.getColor());

        // Before the service is bound, only the setting is stored.
        activity.service = null;
        dialog = open(R.id.menuColor);
        dialog.findViewById(R.id.buttonMinusB).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Blue 200 minus one is 199, stored even without a service.
        assertEquals(Color.rgb(15, 42, 199), Preferences.getInt(application, "aa Marker Color", 0));
    }

    @Test
    public void clearEmptiesHistory() throws Exception {
        capture();
        frame(0, QR);
        idle();
        activity.onResume();
        // Negative cancels, so the one record stays.
        press(open(R.id.menuClear), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, service.recentCodes.size());

        press(open(R.id.menuClear), AlertDialog.BUTTON_POSITIVE);
        assertTrue(service.recentCodes.isEmpty());
        assertTrue(service.recentCodeOrder.isEmpty());
        assertEquals(0, activity.listView.getAdapter().getCount());
        activity.listView.layout(0, 0, 320, 400);
        // The next codes are recorded as new.
        frame(0, QR);
        idle();
        assertEquals(Collections.singletonList(QR), service.recentCodeOrder);
    }
}
