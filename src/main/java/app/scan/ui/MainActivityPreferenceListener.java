/*
 * Seek-bar dialog listener that declares no methods of its own and carries only the main activity
 * reference.
 */
package app.scan.ui;

import asia.remix.screencodeanalyzerfree.MainActivity;

import app.dialog.SeekBarDialog;

public class MainActivityPreferenceListener implements SeekBarDialog.SeekBarListener {
    public final MainActivity activity;

    public MainActivityPreferenceListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
