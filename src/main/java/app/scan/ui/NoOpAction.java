/*
 * Shared alert listener whose confirm does nothing, for dialogs that require a listener but need
 * no action.
 */
package app.scan.ui;

import app.dialog.AlertDialogFragment;

public final class NoOpAction implements AlertDialogFragment.AlertListener {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override // app.dialog.AlertDialogFragment.AlertListener
    public final void onConfirm() {
    }
}
