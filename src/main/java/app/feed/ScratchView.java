/*
 * Paints the cover into an offscreen bitmap the size of the view, and onDraw only copies that
 * bitmap. Each touch erases a line in the bitmap with a clearing paint and marks which of 100
 * cells the stroke reached. reset rebuilds the bitmap when the size, cover or scratchable state
 * changes. It needs a laid-out view: before layout the layer stays null, so nothing is drawn or
 * erased.
 */
package app.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * A scratch cover over the views below it: the finger erases it in strokes revealSize wide.
 * percent is the share scratched off (0 to 100), counted on a 10 x 10 grid of the view.
 */
public class ScratchView extends View {
    public Drawable cover;
    public Bitmap layer;
    public Canvas layerCanvas;
    public Paint eraser = new Paint();
    public boolean scratchable;
    public int revealSize;
    public boolean[] scratched = new boolean[100];
    public float percent, lastX, lastY;
    public ScratchCallback callback;
    public View progressView;

    public ScratchView(Context context) {
        super(context);
        // CLEAR makes every stroke leave transparent pixels in the layer, so the views underneath
        // show through.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRevealSize(int size) {
        revealSize = size;
        eraser.setStrokeWidth(size);
    }

    public void setScratchDrawable(Drawable drawable) {
        cover = drawable;
        reset(this);
    }

    public void setOnScratchCallback(ScratchCallback callback) {
        this.callback = callback;
    }

    public void setProgressView(View view) {
        progressView = view;
    }

    // Turning scratching on deals a new card: the cover is whole again, this view shows and the
    // progress view hides.
    public void setScratchable(boolean scratchable) {
        this.scratchable = scratchable;
        if (scratchable) {
            reset(this);
            setVisibility(VISIBLE);
            if (progressView != null) progressView.setVisibility(GONE);
        }
    }

    public static void reset(ScratchView view) {
        view.percent = 0;
        Arrays.fill(view.scratched, false);
        int w = view.getWidth(), h = view.getHeight();
        // Before the first layout the size is 0 and no layer is made; onSizeChanged calls reset
        // again once the view has a size.
        if (w > 0 && h > 0 && view.cover != null) {
            view.layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.layerCanvas = new Canvas(view.layer);
            view.cover.setBounds(0, 0, w, h);
            view.cover.draw(view.layerCanvas);
        }
        view.invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (layer != null) canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event leaves the touch for other views.
        if (!scratchable) return false;
        float x = event.getX(), y = event.getY();
        // A new stroke starts at the touch point, so its first segment has zero length and the
        // round cap erases a dot.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        if (layerCanvas != null) layerCanvas.drawLine(lastX, lastY, x, y, eraser);
        // Marks the grid cells within reach of the stroke, sampled every quarter of its width.
        float length = (float) Math.hypot(x - lastX, y - lastY), reach = revealSize / 2f;
        // With revealSize 40, reach is 20 and the samples fall every 10 px, so a 25 px move
        // samples t = 0, 10 and 20. The end point is sampled as the next event's t = 0.
        for (float t = 0; t <= length; t += Math.max(1, reach / 2)) {
            // A zero length (a tap) keeps one sample at the touch point instead of dividing by
            // zero.
            float px = lastX + (x - lastX) * (length == 0 ? 0 : t / length), py = lastY + (y - lastY) * (length == 0 ? 0 : t / length);
            for (int i = 0; i < 100; i++) {
                if (Math.hypot((i % 10 + 0.5f) * getWidth() / 10f - px, (i / 10 + 0.5f) * getHeight() / 10f - py) <= reach) scratched[i] = true;
            }
        }
        int count = 0;
        for (boolean cell : scratched) if (cell) count++;
        // With 100 cells the count is the percentage directly: 37 cells gives percent 37.
        percent = count;
        lastX = x;
        lastY = y;
        invalidate();
        // The callback fires only on lift. cleared is true only once every cell centre has been
        // within reach of a stroke.
        if (event.getAction() == MotionEvent.ACTION_UP && callback != null) callback.onScratch(count == 100);
        return true;
    }
}
