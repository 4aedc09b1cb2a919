/* Stand-in for the barcode engine (not served): ZXing decodes the codes. */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

/** One code found: its bounding box and its raw text. */
public class FirebaseVisionBarcode {
    public final Rect box;
    public final String text;

    public FirebaseVisionBarcode(Rect box, String text) {
        this.box = box;
        this.text = text;
    }

    public Rect getBoundingBox() {
        return box;
    }

    public String getRawValue() {
        return text;
    }
}
