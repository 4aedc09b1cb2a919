/*
 * Paints one detected barcode on an overlay view: a stroked box around its bounding box and its
 * raw value as text at the box's lower-left corner. The paints are built once in the constructor,
 * which then requests a redraw. draw scales the detector's coordinates into canvas space.
 */
package app.scan.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import asia.remix.screencodeanalyzerfree.OverlayView;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;

public class BarcodeOverlay extends OverlayView.OverlayItem {
    /**
     * Read only when an overlay is constructed, so changing it affects later overlays, not
     * existing ones.
     */
    public static int color = Color.WHITE;
    public final FirebaseVisionBarcode barcode;
    public final Paint boxPaint;
    public final Paint textPaint;

    public BarcodeOverlay(OverlayView view, FirebaseVisionBarcode barcode) {
        super(view);
        this.barcode = barcode;
        boxPaint = new Paint();
        boxPaint.setColor(color);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0F);
        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setTextSize(54.0F);
        view.postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (barcode == null) {
            throw new IllegalStateException("Attempting to draw a null barcode.");
        }
        // Draw the bounding box around the barcode.
        RectF rect = new RectF(barcode.getBoundingBox());
        // The bounding box arrives in the detector image's pixels, and each edge is multiplied by
        // the view's scale. For example, left 100 with scaleX 2.5 becomes 250.
        rect.left *= view.scaleX;
        rect.top *= view.scaleY;
        rect.right *= view.scaleX;
        rect.bottom *= view.scaleY;
        canvas.drawRect(rect, boxPaint);
        // Draw a label at the bottom of the barcode.
        canvas.drawText(barcode.getRawValue(), rect.left, rect.bottom, textPaint);
    }
}
