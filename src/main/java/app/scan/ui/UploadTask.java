package app.scan.ui;

import android.util.Log;

import asia.remix.screencodeanalyzerfree.AnalyzeService;

import f.f0;
import f.j0;

import java.io.IOException;
import java.util.Date;

public class UploadTask {
    /**
     * A single client is shared by all upload tasks.
     */
    public static f0 CLIENT = new f0();
    public UploadTask.ResultListener listener;
    public String url;

    public interface ResultListener {
    }

    /**
     * Both outcomes key records by the upload URL. A missing record is created with that URL as
     * text and the current time. The callbacks cast listener to AnalyzeService.ServiceCallback.
     */
    public f.h callback = new f.h() {
        @Override
        public void a(f.g_2 call, IOException e) {
            AnalyzeService.ServiceCallback listener = (AnalyzeService.ServiceCallback) UploadTask.this.listener;
            Log.w("AnalyzeService", "●onFailure()" + e.toString());
            String key = UploadTask.this.url;
            ScanRecord record = listener.service.records.get(key);
            if (record == null) {
                record = new ScanRecord(key, new Date());
            }
            // The record is stored before its flag is set; both steps act on the same object.
            listener.service.records.put(key, record);
            // A later failure clears an earlier success for the same URL.
            record.uploaded = false;
        }

        @Override
        public void b(f.g_2 call, j0 response) {
            AnalyzeService.ServiceCallback listener = (AnalyzeService.ServiceCallback) UploadTask.this.listener;
            String key = UploadTask.this.url;
            Log.w("AnalyzeService", "●onOk()" + key);
            ScanRecord record = listener.service.records.get(key);
            if (record == null) {
                record = new ScanRecord(key, new Date());
            }
            listener.service.records.put(key, record);
            record.uploaded = true;
        }
    };
}
