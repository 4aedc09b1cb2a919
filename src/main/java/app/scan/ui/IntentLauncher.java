/*
 * Alert-dialog confirm handler that, on confirm, launches its stored intent through the
 * overlay-permission launcher of the activity reached via the given presenter.
 */
package app.scan.ui;

import android.content.Intent;

import app.dialog.AlertDialogFragment;

import asia.remix.screencodeanalyzerfree.MainActivity;

public final class IntentLauncher implements AlertDialogFragment.AlertListener {
    public final MainActivity.ResultPresenter presenter;
    public final Intent intent;

    @Override // app.dialog.AlertDialogFragment.AlertListener
    public final void onConfirm() {
        this.presenter.activity.overlayPermissionLauncher.launch(this.intent, null);
    }

    public IntentLauncher(MainActivity.ResultPresenter presenter, Intent intent) {
        this.presenter = presenter;
        this.intent = intent;
    }
}
