package app.scan.ui;

import asia.remix.screencodeanalyzerfree.MainActivity;

import app.dialog.ConfirmDialog;

/**
 * Holds the main activity for the confirm dialog's listener.
 */
public class MainActivityShareListener implements ConfirmDialog.ConfirmListener {
    public final MainActivity activity;

    public MainActivityShareListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
