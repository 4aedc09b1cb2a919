/*
 * Shows a one-button notice dialog built from four resource IDs passed through newInstance(), and
 * calls the caller's AlertListener when that button is pressed. newInstance() packs the IDs into
 * the arguments Bundle, onCreateDialog() reads them back, and PositiveClickListener forwards the
 * press. The listener field must be set between newInstance() and showing the dialog, because
 * onAttach() throws when it is still null.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

/** 通知を表示するダイアログフラグメント。 */
public class AlertDialogFragment extends DialogFragment {
  public interface AlertListener { public void onConfirm(); }
  /** {@link #newInstance} 呼び出し後、表示する前にセットする。 */
  public AlertListener listener = null;

  @Override  // onAttach(Activity)
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Log.d("DialogAlert", "onAttach()");
    // This fails at attach time rather than later inside onClick(), where listener.onConfirm()
    // would otherwise be called on null.
    if (null == listener) {
      throw new NullPointerException("no implement setListener().");
    }
  }

  @Override  // onCreateDialog(Bundle)
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Log.d("DialogAlert", "onCreateDialog()");
    Bundle args = getArguments(); if (null == args) { args = new Bundle(); }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // An icon ID of zero or less leaves the dialog without an icon, while the title, message and
    // button are always set.
    if (args.getInt("icon") > 0) {
      builder.setIcon(args.getInt("icon"));
    }
    builder.setTitle(args.getInt("title"));
    builder.setMessage(args.getInt("message"));
    builder.setPositiveButton(args.getInt("button"), new PositiveClickListener());
    // AlertDialogは戻るキーでキャンセルさせない
    setCancelable(false);
    if (null != getDialog()) {
      getDialog().setCancelable(false);
    }
    return builder.create();
  }

  public class PositiveClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // The caller's onConfirm() runs first and the dialog is dismissed after it, which then leads
      // to onDismiss() below.
      listener.onConfirm();
      dialog.dismiss();
    }
  }

  /** インスタンスを作成する。 */
  public static AlertDialogFragment newInstance(
    int icon, int title, int message, int button)
  {
    Bundle args = new Bundle();
    args.putInt("icon", icon);
    args.putInt("title", title);
    args.putInt("message", message);
    args.putInt("button", button);
    AlertDialogFragment instance = new AlertDialogFragment();
    // The four IDs are stored under the same keys that onCreateDialog() reads back.
    instance.setArguments(args);
    return instance;
  }

  // DialogFragment のイベントメソッド //////////////////////////////////////
  //  onCancel() を実装してもイベント経由で呼ばれるのだが、
  // 戻るキーを殺したので呼ばれない……
  /** ダイアログフラグメントがキャンセルされた時のイベントメソッド */
  @Override
  public void onCancel(DialogInterface dialog) {
    Log.d("DialogAlert", "onCancel()");
  }

  /** ダイアログフラグメントが消えた時のイベントメソッド */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Log.d("DialogAlert", "onDismiss()");
  }
}
