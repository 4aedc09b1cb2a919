/*
 * Shows a list of check items for choosing barcode formats, then saves the choice and rebuilds the
 * detector. onCreateDialog() takes the initial check states from the "checkes" argument into
 * checked. ItemCheckListener updates that array on each tap, and OkClickListener reads it when the
 * user confirms. The listener field must be set before showing, and it is cast to
 * MainActivityFormatListener to reach the activity, its preferences and its service.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import asia.remix.screencodeanalyzerfree.AnalyzeService;
import asia.remix.screencodeanalyzerfree.Preferences;
import asia.remix.screencodeanalyzerfree.R;

import androidx.fragment.app.DialogFragment;

import app.scan.ui.BarcodeFormat;
import app.scan.ui.MainActivityFormatListener;
import app.scan.ui.NoOpAction;

import com.google.gson.Gson;

/** 多項目選択可なダイアログ */
public class MultiChoiceDialog extends DialogFragment {
  /** ダイアログを表示する前に必ず listener をセットすること。 */
  public interface MultiChoiceListener { }
  public static final int DEFAULT_VALUE = 0;

  public MultiChoiceListener listener;

  @Override  // onAttach(Activity)
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Log.d("DialogMultiChoice", "onAttach()");
    if (null == listener) {
      throw new NullPointerException("no implement setListener().");
    }
  }

  /** 各項目のチェック状態 */
  public boolean[] checked = null;

  /*
  "type" が 1 ならば "items" をリソースIDとして、2 ならば文字列配列として使う。
  */
  @SuppressWarnings("ConstantConditions")
  @Override  // onCreateDialog(Bundle)
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments(); if (null == args) { args = new Bundle(); }
    // Callers must store the states under this same key, with one entry per item, since
    // ItemCheckListener writes checked[which].
    checked = args.getBooleanArray("checkes");
    AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
    builder.setTitle(args.getInt("title"));
    builder.setPositiveButton(args.getInt("positive"), new OkClickListener());
    builder.setNegativeButton(args.getInt("negative"), new CancelClickListener());
    // A type other than 1 or 2 builds the dialog with no items.
    switch (args.getInt("type")) {
      case 1:
        builder.setMultiChoiceItems(args.getInt("items"), args.getBooleanArray("checkes"),
                new ItemCheckListener());
        break;
      case 2:
        builder.setMultiChoiceItems(args.getStringArray("items"), args.getBooleanArray("checkes"),
                new ItemCheckListener());
        break;
    }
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
      // checks may be swapped for ENABLED below, while checked keeps what the user set.
      boolean[] checks = checked;
      MainActivityFormatListener formatListener = (MainActivityFormatListener)listener;
      Gson converter = new Gson();
      if (formatListener.activity.noneChecked(checks)) {
        AlertDialogFragment alert = AlertDialogFragment.newInstance(android.R.drawable.ic_dialog_info,
                R.string.app_name, R.string.msgSelectAll, R.string.ok);
        // AlertDialogFragment throws in onAttach() when it has no listener, so a no-op one is set
        // before show().
        alert.listener = NoOpAction.INSTANCE;
        alert.show(formatListener.activity.getSupportFragmentManager(), "tag20");
        checks = BarcodeFormat.ENABLED;  // 何も選ばれていなければ全選択にする
      }
      // Gson writes the array as JSON, e.g. {true, false, true} becomes "[true,false,true]".
      Preferences.putString(formatListener.activity.context, "Select Format", converter.toJson(checks));
      AnalyzeService service = formatListener.activity.service;
      if (null != service) {
        // The detector is rebuilt only when a service is bound, but the preference is saved either
        // way.
        service.initDetector(BarcodeFormat.toIds(checks));
      }
      dialog.dismiss();
    }
  }

  /** チェックアイテムのチェック変更(ON/OFF)イベントリスナ */
  public class ItemCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
      Log.d("DialogMultiChoice", "●OnMultiChoiceClickListener()" + which);
      // The tapped index writes straight into checked, which is the array OkClickListener later
      // saves.
      checked[which] = isChecked;
      MainActivityFormatListener formatListener = (MainActivityFormatListener)listener;
      // The toast only warns and the unchecked state stays, and OkClickListener later falls back
      // to all formats.
      if (formatListener.activity.noneChecked(checked)) {
        Toast.makeText(formatListener.activity.getApplication(), R.string.msgSelect1More, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
