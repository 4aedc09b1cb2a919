/*
 * Multi-choice dialog listener that only keeps a final reference to the main activity given at
 * construction.
 */
package app.scan.ui;

import asia.remix.screencodeanalyzerfree.MainActivity;

import app.dialog.MultiChoiceDialog;

/**
 * Holds the main activity for the multi-choice dialog's listener.
 */
public class MainActivityFormatListener implements MultiChoiceDialog.MultiChoiceListener {
    public final MainActivity activity;

    public MainActivityFormatListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
