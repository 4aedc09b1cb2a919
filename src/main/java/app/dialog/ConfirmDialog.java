/*
 * Asks the user to confirm clearing the analysis records, and on OK empties the bound service's
 * recent-code collections and the activity's shared list of analyzed items. onCreateDialog()
 * builds the dialog from resource IDs in the arguments, leaving out each optional part whose ID is
 * missing or zero. The listener field must be set before showing, since onAttach() throws when it
 * is null, and OkClickListener uses it to reach the activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import asia.remix.screencodeanalyzerfree.AnalyzeService;
import asia.remix.screencodeanalyzerfree.MainActivity;

import androidx.fragment.app.DialogFragment;

import app.scan.ui.MainActivityClearListener;

/** {@link AnalyzeService} の記録クリアを確認するダイアログ。 */
public class ConfirmDialog extends DialogFragment {
  public interface ConfirmListener { }
  /**
   * This is the fallback for each optional ID, so a missing key reads as 0 and that part is
   * skipped.
   */
  public static final int DEFAULT_VALUE = 0;

  /** 表示する前にセットする。 */
  public ConfirmListener listener = null;

  @Override  // onAttach(Activity)
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Log.d("DialogConfirm", "onAttach()");
    if (null == listener) {
      throw new NullPointerException("no implement setListener().");
    }
  }

  @Override  // onCreateDialog(Bundle)
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Log.d("DialogConfirm", "onCreateDialog()");
    Bundle args = getArguments(); if (null == args) { args = new Bundle(); }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    if (args.getInt("icon", DEFAULT_VALUE) > 0) {
      builder.setIcon(args.getInt("icon"));
    }
    if (args.getInt("title", DEFAULT_VALUE) > 0) {
      builder.setTitle(args.getInt("title"));
    }
    if (args.getInt("message", DEFAULT_VALUE) > 0) {
      builder.setMessage(args.getInt("message"));
    }
    // Without a "negative" ID the dialog has only the positive button.
    if (args.getInt("negative", DEFAULT_VALUE) > 0) {
      builder.setNegativeButton(args.getInt("negative"), new CancelClickListener());
    }
    // Unlike the other parts, the positive button is added whatever its ID, so the dialog always
    // has a way to confirm.
    builder.setPositiveButton(args.getInt("positive"), new OkClickListener());
    return builder.create();
  }

  // DialogInterface.OnClickListenerの実装
  /** 取り消しボタンのイベントリスナ */
  public class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
  }

  /** OKボタンのイベントリスナ */
  public class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // listener has to be a MainActivityClearListener, or this cast throws ClassCastException.
      AnalyzeService service =
        ((MainActivityClearListener)listener).activity.service;
      // With no service, neither the service's list nor the static MainActivity.analyzedItems is
      // cleared.
      if (null != service) {
        // Both service collections are cleared together with the activity's list. The adapter is
        // told last so the shown list matches the emptied data.
        service.recentCodes.clear();
        service.recentCodeOrder.clear();
        MainActivity.analyzedItems.clear();
        MainActivity.adapter.notifyDataSetChanged();
      }
      dialog.dismiss();
    }
  }

  // DialogFragment のイベントメソッド ////////////////////////////////////////////
  /** ダイアログフラグメントがキャンセルされた時のイベントメソッド */
  @Override
  public void onCancel(DialogInterface dialog) {
    Log.d("DialogConfirm", "onCancel()");
  }

  /** ダイアログフラグメントが消えた時のイベントメソッド */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Log.d("DialogConfirm", "onDismiss()");
  }
}
