/* Stand-in for the barcode engine (not served): ZXing decodes the codes. */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

public class FirebaseVision {
    /**
     * Returns a new object on each call and needs no initialised Firebase app, unlike the real
     * method.
     */
    public static FirebaseVision getInstance() {
        return new FirebaseVision();
    }

    public FirebaseVisionBarcodeDetector getVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        return new FirebaseVisionBarcodeDetector(options);
    }
}
