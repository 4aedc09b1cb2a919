/*
 * Confirm-dialog listener that only keeps a final reference to the main activity given at
 * construction.
 */
package app.scan.ui;

import asia.remix.screencodeanalyzerfree.MainActivity;

import app.dialog.ConfirmDialog;

/**
 * Holds the main activity for the confirm dialog's listener.
 */
public class MainActivityClearListener implements ConfirmDialog.ConfirmListener {
    public final MainActivity activity;

    public MainActivityClearListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
