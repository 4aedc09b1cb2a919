package app.scan.ui;

import android.util.Log;

import asia.remix.screencodeanalyzerfree.AnalyzeService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;

public class UploadTask {
    /**
     * A single client is shared by all upload tasks.
     */
    public static OkHttpClient client = new OkHttpClient();
    public UploadTask.ResultListener listener;
    public String encodedCode;
    /** The scanned code as it was read; its record is the one an outcome marks. */
    public String code;

    public interface ResultListener {
    }

    /**
     * Both outcomes key records by the scanned code. A missing record is created with that code
     * as text and the current time. The callbacks cast listener to
     * AnalyzeService.ServiceCallback.
     */
    public Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            AnalyzeService.ServiceCallback listener = (AnalyzeService.ServiceCallback) UploadTask.this.listener;
            Log.w("AnalyzeService", "●onFailure()" + e.toString());
            String key = UploadTask.this.code;
            ScanRecord record = listener.service.recentCodes.get(key);
            if (record == null) {
                record = new ScanRecord(key, new Date());
            }
            // The record is stored before its flag is set; both steps act on the same object.
            listener.service.recentCodes.put(key, record);
            // A later failure clears an earlier success for the same code.
            record.uploaded = false;
        }

        @Override
        public void onResponse(Call call, Response response) {
            AnalyzeService.ServiceCallback listener = (AnalyzeService.ServiceCallback) UploadTask.this.listener;
            String key = UploadTask.this.code;
            Log.w("AnalyzeService", "●onOk()" + key);
            ScanRecord record = listener.service.recentCodes.get(key);
            if (record == null) {
                record = new ScanRecord(key, new Date());
            }
            listener.service.recentCodes.put(key, record);
            record.uploaded = true;
            response.close();
        }
    };
}
