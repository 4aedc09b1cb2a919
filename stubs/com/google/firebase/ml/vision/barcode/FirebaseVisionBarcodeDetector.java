/* Stand-in for the barcode engine (not served): ZXing decodes the codes. */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Finds every code of the chosen formats in an image. */
public class FirebaseVisionBarcodeDetector {
    /** ZXing's format for each bit, bit 0x0001 first. */
    public static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};
    public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if ((options.formats & (1 << i)) != 0) {
                formats.add(FORMATS[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        // Decoding runs on the calling thread, so the returned task is already complete, unlike
        // the real detector, whose task completes later.
        TaskCompletionSource<List<FirebaseVisionBarcode>> source = new TaskCompletionSource<>();
        try {
            Bitmap bitmap = image.bitmap;
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binaryBitmap, hints)) {
                    Rect box = null;
                    // The box spans only ZXing's result points: the finder-pattern centres for QR,
                    // and points on one scan row for EAN-13. It is therefore smaller than the real
                    // detector's box around the whole code.
                    for (ResultPoint point : result.getResultPoints()) {
                        int x = (int) point.getX(), y = (int) point.getY();
                        if (box == null) {
                            box = new Rect(x, y, x, y);
                        } else {
                            box.union(x, y);
                        }
                    }
                    barcodes.add(new FirebaseVisionBarcode(box, result.getText()));
                }
            } catch (NotFoundException e) {
                // No code in this image: an empty list.
            }
            source.setResult(barcodes);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** ZXing holds no native resources, so there is nothing to free. */
    public void close() {
    }
}
