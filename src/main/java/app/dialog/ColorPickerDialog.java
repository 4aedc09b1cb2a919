/*
 * Lets the user choose an RGB colour with one seek bar and a pair of minus and plus buttons per
 * channel, then saves it as the marker colour. onCreateDialog() inflates the layout and builds
 * three ChannelControl objects. Each one binds its views and registers them in three maps keyed by
 * view, so a single listener class can find the channel behind whichever widget fired. Every value
 * change goes through the seek bar: buttons call setProgress(), and SeekChangeListener stores the
 * value, refreshes the labels and repaints the preview. ConfirmListener reads the colour back from
 * the preview background and stores it, and onDismiss() empties the maps.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import asia.remix.screencodeanalyzerfree.Preferences;
import asia.remix.screencodeanalyzerfree.R;

import androidx.fragment.app.DialogFragment;

import app.scan.ui.MainActivityMenuListener;

import java.util.HashMap;
import java.util.Map;

/** RGB の色を選ぶカスタムViewを表示するダイアログ */
public class ColorPickerDialog extends DialogFragment {
  /**
   * This is read when the arguments hold no "color", and all three channels then start at 0.
   */
  public static final int DEFAULT_VALUE = 0x00000000;

  public interface ColorListener { }
  /** 表示する前にセットする。 */
  public ColorListener listener = null;

  @Override  // onAttach(Activity)
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Log.d("DialogColorPicker", "onAttach()");
    if (null == listener) {
      throw new NullPointerException("no implement setListener().");
    }
  }

  /**
   * Its background colour is the live preview, and ConfirmListener also reads the chosen colour
   * from it.
   */
  public TableLayout previewLayout;
  public ChannelControl red, green, blue;
  /**
   * ChannelControl.bind() fills these maps, so they must exist before the channel constructors
   * run.
   */
  public Map<SeekBar, ChannelControl> seekBarChannels = null;
  public Map<Button, ChannelControl> minusButtons = null;
  public Map<Button, ChannelControl> plusButtons = null;

  @Override  // onCreateDialog(Bundle)
  @SuppressWarnings("ConstantConditions")
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Log.d("DialogColorPicker", "onCreateDialog()");
    Bundle args = getArguments(); if (null == args) { args = new Bundle(); }
    Activity activity = getActivity();
    @SuppressLint("InflateParams")
    View layout = ((LayoutInflater)
      activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_colorpicker, null);
    previewLayout = layout.findViewById(R.id.tableLayout);

    seekBarChannels = new HashMap<>();
    minusButtons = new HashMap<>();
    plusButtons = new HashMap<>();

    // Each channel takes its own byte of the argument colour, e.g. 0x00C86432 gives red 200, green
    // 100 and blue 50.
    int argColor = args.getInt("color", DEFAULT_VALUE);
    red = new RedChannel(layout, argColor);
    green = new GreenChannel(layout, argColor);
    blue = new BlueChannel(layout, argColor);
    // Progress is set only after all three channels exist, because SeekChangeListener reads red,
    // green and blue, and those fields stay null until each constructor returns.
    for (ChannelControl cc: seekBarChannels.values()) {
      cc.seekBar.setProgress(cc.value);
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Icon and title are optional and skipped at zero, while the two buttons always take their
    // text from "negative" and "positive".
    if (args.getInt("icon", 0) > 0) builder.setIcon(args.getInt("icon"));
    if (args.getInt("title", 0) > 0) builder.setTitle(args.getInt("title"));
    builder.setView(layout);
    builder.setNegativeButton(args.getInt("negative"), new CancelListener());
    builder.setPositiveButton(args.getInt("positive"), new ConfirmListener());
    return builder.create();
  }

  // DialogInterface.OnClickListenerの実装
  /** 取り消しボタンのイベントリスナ */
  public class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
  }

  /** 確定ボタンのイベントリスナ */
  public class ConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      MainActivityMenuListener menuListener = (MainActivityMenuListener)listener;
      // The colour comes from the preview, which Color.rgb() made fully opaque, so red 18, green
      // 52 and blue 86 is saved as 0xFF123456.
      int color = ((ColorDrawable)previewLayout.getBackground()).getColor();
      // The colour is stored as "aa Marker Color" and applied to the service's markerColor, if
      // bound, in the same step.
      Preferences.putInt(menuListener.activity.context, "aa Marker Color", color);
      if (null != menuListener.activity.service) menuListener.activity.service.markerColor = color;
      dialog.dismiss();
    }
  }

  // DialogFragment のイベントメソッド ////////////////////////////////////////////
  /** ダイアログフラグメントがキャンセルされた時のイベントメソッド */
  @Override
  public void onCancel(DialogInterface dialog) {
    Log.d("DialogColorPicker", "onCancel()");
  }

  /** ダイアログフラグメントが消えた時のイベントメソッド */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Clearing drops the view references. onCreateDialog() builds new maps each time the dialog
    // is created.
    plusButtons.clear();
    minusButtons.clear();
    seekBarChannels.clear();
    Log.d("DialogColorPicker", "onDismiss()");
  }

  // コントロールのイベントリスナ ////////////////////////////////////////////
  /** シークバー値の変更 */
  public class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // The map lookup finds which channel this bar belongs to, and updateLabel() also stores
      // progress as that channel's value, so the colour below uses the new number.
      seekBarChannels.get(seekBar).updateLabel(progress);    // ラベルの更新
      previewLayout.setBackgroundColor(Color.rgb(            // 背景色の変更
        red.value, green.value, blue.value));
      int textColor;
      // Text turns white when the integer mean of the three channels is under 224. For example,
      // (200, 220, 240) averages 220 and gives white, while (255, 255, 240) averages 250 and gives
      // black.
      if (256 - 32 > (red.value + green.value + blue.value) / 3) {
        textColor = Color.WHITE;
      } else {
        textColor = Color.BLACK;
      }
      for (ChannelControl cc: seekBarChannels.values()) {  // 文字色の変更
        cc.label.setTextColor(textColor);
        cc.valueLabel.setTextColor(textColor);
      }
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
  }

  /** 減値(Δ-1)ボタンクリックのイベントリスナ */
  public class MinusClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      ChannelControl cc = minusButtons.get(v);
      // The value is not changed here. The seek bar clamps the target to 0 to 255 and its change
      // listener updates value, so 0 minus 1 stays 0.
      cc.seekBar.setProgress(cc.value - 1);
    }
  }
  /** 減値(Δ-10)ボタン長押しのイベントリスナ */
  public class MinusLongClickListener implements View.OnLongClickListener {
    @Override public boolean onLongClick(View v) {
      ChannelControl cc = minusButtons.get(v);
      cc.seekBar.setProgress(cc.value - 10);
      return true;
    }
  }
  /** 加値(Δ+1)ボタンクリックのイベントリスナ */
  public class PlusClickListener implements View.OnClickListener {
    @Override public void onClick(View v){
      ChannelControl cc = plusButtons.get(v);
      cc.seekBar.setProgress(cc.value + 1);
    }
  }
  /** 加値(Δ+10)ボタン長押しのイベントリスナ */
  public class PlusLongClickListener implements View.OnLongClickListener {
    @Override public boolean onLongClick(View v) {
      ChannelControl cc = plusButtons.get(v);
      // A long press steps by ten, so 250 plus 10 is clamped by the seek bar to 255.
      cc.seekBar.setProgress(cc.value + 10);
      return true;
    }
  }

  // ChannelControl関連 ////////////////////////////////////////////
  /** カラーチャンネルの各コントロールをパッケージする */
  public class ChannelControl {
    public int value;      // チャンネルの値
    public int seekBarId;   public SeekBar seekBar;
    public int labelId;     public TextView label;
    public int valueLabelId;   public TextView valueLabel;
    public int minusButtonId;  public Button minusButton;
    public int plusButtonId;   public Button plusButton;
    public void updateLabel(int value) {  // 値を更新してラベルに表示
      this.value = value;
      // The first label shows the decimal value and the second the hex byte, e.g. 200 gives "200,
      // " and "0xC8".
      label.setText(String.format("%d, ", value));
      valueLabel.setText(String.format("0x%02X", this.value));
    }
    public void bind(View layout, int value) {  // 各部品を取得してリスナを設定
      this.value = value;
      // The labels are looked up before updateLabel() writes to them. The seek bar is looked up
      // last, so its starting progress is set later by onCreateDialog().
      label = layout.findViewById(labelId);
      valueLabel = layout.findViewById(valueLabelId);
      updateLabel(this.value);

      minusButton = layout.findViewById(minusButtonId);
      minusButton.setOnClickListener(new MinusClickListener());
      minusButton.setOnLongClickListener(new MinusLongClickListener());
      minusButtons.put(minusButton, this);  // ボタンからチャンネルを引けるように登録
      plusButton = layout.findViewById(plusButtonId);
      plusButton.setOnClickListener(new PlusClickListener());
      plusButton.setOnLongClickListener(new PlusLongClickListener());
      plusButtons.put(plusButton, this);    // ボタンからチャンネルを引けるように登録

      seekBar = layout.findViewById(seekBarId);
      seekBarChannels.put(seekBar, this);
      seekBar.setMax(255);  // log2(256) = 8bit
      // Each channel gets its own listener instance, but all of them share the maps and the red,
      // green and blue fields of the dialog.
      seekBar.setOnSeekBarChangeListener(new SeekChangeListener());
    }
  }
  public class RedChannel extends ChannelControl {
    public RedChannel(View layout, int color) {
      seekBarId   = R.id.seekBarR;
      labelId = R.id.textViewR;
      valueLabelId  = R.id.textViewRx;
      minusButtonId = R.id.buttonMinusR;
      plusButtonId  = R.id.buttonPlusR;
      // Color.red() takes bits 16 to 23 of the colour, so the red bar starts at that byte.
      bind(layout, Color.red(color));
    }
  }
  public class GreenChannel extends ChannelControl {
    public GreenChannel(View layout, int color) {
      seekBarId   = R.id.seekBarG;
      labelId = R.id.textViewG;
      valueLabelId  = R.id.textViewGx;
      minusButtonId = R.id.buttonMinusG;
      plusButtonId  = R.id.buttonPlusG;
      bind(layout, Color.green(color));
    }
  }
  public class BlueChannel extends ChannelControl {
    public BlueChannel(View layout, int color) {
      seekBarId   = R.id.seekBarB;
      labelId = R.id.textViewB;
      valueLabelId  = R.id.textViewBx;
      minusButtonId = R.id.buttonMinusB;
      plusButtonId  = R.id.buttonPlusB;
      bind(layout, Color.blue(color));
    }
  }
}
