/*
 * Color-picker listener that declares no methods of its own and carries only the main activity
 * reference.
 */
package app.scan.ui;

import asia.remix.screencodeanalyzerfree.MainActivity;

import app.dialog.ColorPickerDialog;

public class MainActivityMenuListener implements ColorPickerDialog.ColorListener {
    public final MainActivity activity;

    public MainActivityMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
