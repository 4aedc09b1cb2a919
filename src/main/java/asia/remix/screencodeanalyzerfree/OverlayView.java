/*
 * Draws a set of overlay items on top of other content. onDraw walks the overlays set while
 * holding lock and lets each item paint itself, so code that changes the set should hold the same
 * lock.
 */
package asia.remix.screencodeanalyzerfree;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class OverlayView extends View {
    public final Object lock = new Object();
    public float scaleX = 1f, scaleY = 1f;
    public Set<OverlayItem> overlays = new HashSet<>();
    public OverlayView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Being a HashSet, the order in which items draw is unspecified.
        synchronized (lock) {
            for (OverlayItem item : overlays)
                item.draw(canvas);
        }
    }

    public static abstract class OverlayItem {
        public OverlayView view;

        public OverlayItem(OverlayView view) {
            this.view = view;
        }

        public abstract void draw(Canvas canvas);
    }

}
