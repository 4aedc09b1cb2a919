/* Stand-in for the barcode engine (not served): ZXing decodes the codes. */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

/** One code found: c.a() is its bounding box, c.b() its raw text. */
public class FirebaseVisionBarcode {
    public final Value c;

    public FirebaseVisionBarcode(Rect box, String text) {
        c = new Value(box, text);
    }

    public static class Value {
        public final Rect box;
        public final String text;

        public Value(Rect box, String text) {
            this.box = box;
            this.text = text;
        }

        public Rect a() {
            return box;
        }

        public String b() {
            return text;
        }
    }
}
