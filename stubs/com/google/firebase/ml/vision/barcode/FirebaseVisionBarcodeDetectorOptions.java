/* Stand-in for the barcode engine (not served): ZXing decodes the codes. */
package com.google.firebase.ml.vision.barcode;

/** The formats to look for, as the bits of app.scan.ui.BarcodeFormat. */
public class FirebaseVisionBarcodeDetectorOptions {
    public final int formats;

    public FirebaseVisionBarcodeDetectorOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        public int formats;

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public FirebaseVisionBarcodeDetectorOptions build() {
            return new FirebaseVisionBarcodeDetectorOptions(formats);
        }
    }
}
