/*
 * Listener given to UploadUrlDialog, whose button handlers cast it back to reach the activity's
 * context and service.
 */
package app.scan.ui;

import asia.remix.screencodeanalyzerfree.MainActivity;

public class MainActivityUploadListener implements UploadUrlDialog.UploadListener {
    public final MainActivity activity;

    public MainActivityUploadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
