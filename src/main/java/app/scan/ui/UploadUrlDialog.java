/*
 * Dialog for editing the upload URL and choosing whether uploading is on. The text field starts
 * from the "value" argument, while the icon, title and message come from resource ids in the
 * arguments. Cancel only closes the dialog. The negative and positive buttons both store the typed
 * URL and write the Request flag as false or true. When the activity has a service, they also copy
 * the flag and URL into it.
 */
package app.scan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import asia.remix.screencodeanalyzerfree.Preferences;
import asia.remix.screencodeanalyzerfree.R;

import androidx.fragment.app.FragmentActivity;

public class UploadUrlDialog extends androidx.fragment.app.DialogFragment {
    public static final int STYLE = 0;
    public EditText inputField;
    /**
     * Must be set before the fragment attaches, and must be a MainActivityUploadListener, because
     * both storing buttons cast it to that type.
     */
    public UploadUrlDialog.UploadListener listener = null;

    public interface UploadListener {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("DialogInput", "onAttach()");
        // Checked at attach time so a missing listener fails before the dialog appears, rather
        // than later at a button click.
        if (this.listener == null) {
            throw new NullPointerException("no implement setListener().");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d("DialogInput", "onCreateDialog()");
        // Missing arguments are replaced by an empty bundle, so every lookup below falls back to
        // its default instead of failing.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        FragmentActivity activity = getActivity();
        inputField = new EditText(activity);
        inputField.setText(bundle.getString("value"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int icon = bundle.getInt("icon", 0);
        // Ids of 0, the default for a missing key, mean the part is absent, so that part is
        // skipped.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        int title = bundle.getInt("title", 0);
        if (title > 0) {
            builder.setTitle(title);
        }
        int message = bundle.getInt("message", 0);
        if (message > 0) {
            builder.setMessage(message);
        }
        builder.setView(inputField);
        builder.setNeutralButton(R.string.cancel, new UploadUrlDialog.NeutralClickListener());
        // The negative button turns uploading off and the positive button turns it on. Both save
        // the URL as typed.
        builder.setNegativeButton(bundle.getInt("negative"), new UploadUrlDialog.NegativeClickListener());
        builder.setPositiveButton(bundle.getInt("positive"), new UploadUrlDialog.PositiveClickListener());
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d("DialogInput", "onCancel()");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("DialogInput", "onDismiss()");
    }

    public class NeutralClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
        }
    }

    public class NegativeClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // The flag is committed synchronously under "Request" in the "Preferences" file before
            // the service is touched.
            MainActivityUploadListener activityListener = (MainActivityUploadListener) listener;
            SharedPreferences.Editor editor = activityListener.activity.context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("Request", false);
            editor.commit();
            // The service may be null. The stored values are written either way, and the null
            // check only skips updating the live service.
            if (null != activityListener.activity.service) activityListener.activity.service.networkEnabled = false;
            String value = inputField.getText().toString();
            Preferences.putString(activityListener.activity.context, "Upload url", value);
            // This keeps the running service's settings matching the values just stored.
            if (null != activityListener.activity.service) activityListener.activity.service.baseUrl = value;
            dialog.dismiss();
        }
    }

    public class PositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            MainActivityUploadListener activityListener = (MainActivityUploadListener) listener;
            SharedPreferences.Editor editor = activityListener.activity.context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("Request", true);
            editor.commit();
            // Same steps as the negative button except the flag is true, so uploading switches on
            // both in storage and in any running service.
            if (null != activityListener.activity.service) activityListener.activity.service.networkEnabled = true;
            String value = inputField.getText().toString();
            Preferences.putString(activityListener.activity.context, "Upload url", value);
            if (null != activityListener.activity.service) activityListener.activity.service.baseUrl = value;
            dialog.dismiss();
        }
    }
}
