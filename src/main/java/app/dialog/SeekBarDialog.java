/*
 * Lets the user set the "interval" value with a seek bar plus minus and plus buttons, then saves
 * it and passes it to the service. onCreateDialog() reads the minimum, maximum and starting value
 * from the arguments, with defaults of 0, 100 and 50, then wires the bar and buttons and builds
 * the dialog around them. SeekChangeListener keeps the number label in step with the bar and,
 * below API 26, enforces the minimum itself. OkClickListener reads the bar's progress when the
 * user confirms.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import asia.remix.screencodeanalyzerfree.Preferences;
import asia.remix.screencodeanalyzerfree.R;

import androidx.fragment.app.DialogFragment;

import app.scan.ui.MainActivityPreferenceListener;

/** シークバーで間隔を設定するダイアログ。 */
public class SeekBarDialog extends DialogFragment {
  public static final int DEFAULT_VALUE = 0;

  public interface SeekBarListener { }

  /** 表示する前にセットする。 */
  public SeekBarListener listener;

  @Override // onAttach(Activity)
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Log.d("DialogSeekBar", "onAttach()");
    if (null == listener) {
      throw new NullPointerException("no implement setListener().");
    }
  }

  public SeekBar seekBar;
  /** setMin() が使えない API 26 未満で保つ下限値 */
  public int minValue;
  public TextView valueText;

  @Override  // onCreateDialog(Bundle)
  @SuppressWarnings("ConstantConditions")
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments(); if (null == args) { args = new Bundle(); }
    Activity activity = getActivity();
    @SuppressLint("InflateParams")
    View layout = ((LayoutInflater)
      activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_seekbar, null);
    valueText = layout.findViewById(R.id.textView);
    // The label is set directly because the change listener is attached only after the starting
    // progress, so it does not report that first value.
    valueText.setText(String.valueOf(args.getInt("value", 50)));
    seekBar = layout.findViewById(R.id.seekBar);
    // Below API 26 the bar's own minimum stays 0 and minValue stands in for it. From API 26 on,
    // the bar enforces the minimum and minValue is left at 0.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      minValue = args.getInt("min", 0);
    } else {
      seekBar.setMin(args.getInt("min", 0));
    }
    // The maximum is set before the progress, since a starting value above the default maximum of
    // 100 would otherwise be clamped.
    seekBar.setMax(args.getInt("max", 100));
    seekBar.setProgress(args.getInt("value", 50));
    seekBar.setOnSeekBarChangeListener(new SeekChangeListener());
    layout.findViewById(R.id.buttonMinus).setOnClickListener(new MinusClickListener());
    layout.findViewById(R.id.buttonPlus).setOnClickListener(new PlusClickListener());

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Icon, title and message are skipped when their ID is missing or zero, while both buttons are
    // always added.
    if (args.getInt("icon", DEFAULT_VALUE) > 0) builder.setIcon(args.getInt("icon"));
    if (args.getInt("title", DEFAULT_VALUE) > 0) builder.setTitle(args.getInt("title"));
    if (args.getInt("message", DEFAULT_VALUE) > 0) builder.setMessage(args.getInt("message"));
    builder.setView(layout);
    builder.setNegativeButton(args.getInt("negative"), new CancelClickListener());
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

  /** 確定ボタンのイベントリスナ */
  public class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      MainActivityPreferenceListener preferenceListener = (MainActivityPreferenceListener)listener;
      // Progress is stored unchanged as the "interval" preference and on the service, if bound.
      int progress = seekBar.getProgress();
      Preferences.putInt(preferenceListener.activity.context, "interval", progress);
      // Only the service's cacheDurationSec changes right away, and without a bound service only
      // the preference is updated.
      if (null != preferenceListener.activity.service) preferenceListener.activity.service.cacheDurationSec = progress;
      dialog.dismiss();
    }
  }

  // DialogFragment のイベントメソッド ////////////////////////////////////////////
  /** ダイアログフラグメントがキャンセルされた時のイベントメソッド */
  @Override
  public void onCancel(DialogInterface dialog) {
    Log.d("DialogSeekBar", "onCancel()");
  }

  /** ダイアログフラグメントが消えた時のイベントメソッド */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Log.d("DialogSeekBar", "onDismiss()");
  }

  /** {@link #seekBar}の現在値を -1 する。 */
  public class MinusClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      // Stepping past either end is clamped by the seek bar, e.g. 0 minus 1 stays 0. Below API 26
      // the listener then lifts any value under minValue.
      seekBar.setProgress(seekBar.getProgress() - 1);
    }
  }
  /** {@link #seekBar}の現在値を +1 する。 */
  public class PlusClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      seekBar.setProgress(seekBar.getProgress() + 1);
    }
  }

  /** シークバー値の変更 */
  public class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        if (minValue > progress) {  // 最大値も必要ならclamp(*)を実装
          // Setting the progress here calls this listener again with minValue, which passes the
          // check. The label therefore ends up showing the lifted value, e.g. a minimum of 5 and a
          // drag to 2 shows 5.
          seekBar.setProgress(progress = minValue);
        }
      }
      valueText.setText(String.valueOf(progress));
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
  }
}
