package ltd.mintservice.mintlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import app.feed.ItemListLoader;
import app.feed.SpinEndListener;
import app.feed.ResultMarker;

import java.util.ArrayList;
import java.util.Random;

import textutil.Strings;

public class CircleViews extends View {
    /**
     * Message shown when the wheel is touched.
     */
    public static final String toastMessage;

    static {
        char ac[] = "\r$wW\u0009O8x$b\u001e\u0013\u0007?-#f\u0018\u0013\u0007)7wf\u0002\u000fI},?wW\nO8=;".toCharArray();
        int i = ac.length;
        if (i <= 1 || i > 0) {
            int j = 0;
            do {
                int k = j;
                do {
                    ac[j] = (char) (ac[j] ^ ((k % 7) == 0 ? 88 : (k % 7) == 1 ? 87 : (k % 7) == 2 ? 18 : (k % 7) == 3 ? 119 : (k % 7) == 4 ? 125 : (k % 7) == 5 ? 39 : 93));
                    k++;
                } while (i == 0);
                j = k;
            } while (i > j);
        }
        toastMessage = Strings.fromChars(ac);
    }

    public ViewPropertyAnimator spinAnimator;
    public ResultMarker listener;
    public Context context;
    /**
     * This is the Paint which will be used to draw the
     * wheel's segments.
     */
    public Paint arcPaint;
    /**
     * This is the base text paint.
     */
    public Paint textPaint;
    /**
     * Area the wheel's segments are drawn in.
     */
    public RectF arcBounds = new RectF();

    /**
     * This is the number of rounds the
     * Wheel will make when it spins from ONE
     * place to another.
     * <p/>
     * By default, this is 10 to 18 Rounds per spin.
     */
    public int spins = (new Random().nextInt(9) + 10);
    /**
     * Half of the view's side length, used as the wheel's center.
     */
    public float centerOffset;
    /**
     * This is the diameter of the wheel's arc area.
     */
    public float diameter;
    /**
     * This is the inset of the wheel from the view's edges.
     */
    public float borderWidth;
    /**
     * While this is true, spinTo does nothing.
     */
    public boolean spinning = false;
    /**
     * The array of string to display inside the
     * wheel of fortune
     */
    public String[] labels;
    /**
     * Drawable for the center image of the wheel
     * of fortune
     */
    public Drawable centerImage = null;
    /**
     * The Typeface color for the strings on the
     * wheel of fortune
     */
    public int textColor = Color.BLACK;
    /**
     * The colours to paint each segment in, repeated as needed.
     */
    public ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Drawable background image for the whole wheel
     * of fortune
     */
    public Drawable backgroundImage = null;
    /**
     * This is the total number of pie chunks which
     * happen to be the length of your data array
     */
    public int segmentCount;
    /**
     * This is the total number of colors you have
     * specified in your colors array, this is only
     * important because, if the number of pie chunks
     * are greater than the number of pie colors, then
     * it helps figure which color to re-use
     */
    public int colorCount;

    public Class typeRef = null;
    public String label;
    /**
     * This is the index that the wheel should
     * stop on. like the index in the string array.
     */
    public int targetIndex;

    public CircleViews(Context context) {
        super(context);
        this.context = context;
    }

    public CircleViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Draw the canvas for the first time..
     *
     * @param canvas This is your canvas to draw on.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int guard = ItemListLoader.guard;

        /*
         * If we have no items in our data string array
         * then there is nothing to draw.
         */
        if (segmentCount != 0) {

            /*
             * If the colors array is smaller than the segment-Count
             * then there is a bit of trickery needed on our hands.
             */
            if (colorCount < segmentCount) {
                /*
                 * Repeat the colors cyclically, using the index modulo
                 * the number of colors, until there is one per segment.
                 */
                for (int index = colorCount; index < segmentCount; index++) {
                    int colorTag = (index - ((index / colorCount) * colorCount));
                    colors.add(colors.get(colorTag));
                    if (guard != 0) break;
                }
                colorCount = colors.size();
            }

            /*
             * Draw the image background if it has been set.
             */
            if (this.backgroundImage != null) {
                Bitmap bitmapBackgroundImage = Bitmap.createScaledBitmap(toBitmap(backgroundImage), canvas.getWidth(), canvas.getHeight(), false);
                canvas.drawBitmap(bitmapBackgroundImage,
                        0,
                        0,
                        arcPaint);
            }

            /*
             * Initialize the objects which will draw the segments
             */
            arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setDither(true);

            {
                /*
                 * The labels are painted with a fixed text
                 * size of 34.
                 */
                textPaint = new Paint();
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setTextSize(34);
                textPaint.setTextScaleX(0.59999996f);
                textPaint.setStrokeWidth(2);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(textColor);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    textPaint.setLetterSpacing((float) 0.16);
                }
            }

            /*
             * Initialized the initial area which the segments
             * will be drawn on.
             */
            arcBounds = new RectF(
                    borderWidth,
                    borderWidth,
                    borderWidth + diameter,
                    borderWidth + diameter
            );

            float currentAngle = 0;
            float sweepAngle = (float) 360 / segmentCount;
            float maxTextWidth = (float) getWidth() / 5.8f;
            for (int index = 0; index < segmentCount; index++) {
                /*
                 * First draw the segment, begin by setting
                 * its color.
                 */
                arcPaint.setColor(colors.get(index));

                /*
                 * Draw the pie chunk into place.
                 */
                canvas.drawArc(arcBounds,
                        currentAngle,
                        sweepAngle,
                        true,
                        arcPaint
                );

                /*
                 * Now draw the text after the segment
                 * has been drawn.
                 */
                canvas.save();
                float textAngle = currentAngle + (sweepAngle / 2);
                double textRadians = textAngle * Math.PI / 180.0;
                float textX = (float) ((maxTextWidth / 1.3f) * Math.cos(textRadians)) + centerOffset;
                float textY = (float) ((maxTextWidth / 1.3f) * Math.sin(textRadians)) + centerOffset;
                PointF textPoint = new PointF(textX, textY);
                canvas.rotate(textAngle, textPoint.x, textPoint.y);
                canvas.translate(maxTextWidth, 12);

                /*
                 * Draw the text.
                 */
                canvas.drawText(labels[index], textPoint.x, textPoint.y, textPaint);
                canvas.restore();

                /*
                 * We increment the current angle
                 */
                currentAngle += sweepAngle;
                if (guard != 0) break;
            }

            /*
             * Draw the wheel of fortune center image if it has been set,
             * scaled to 200x200.
             */
            if (centerImage != null) {
                int spinImageRadius = 200;

                /*
                 * Re-scale the image.
                 */
                Bitmap scaledCenterImage = Bitmap.createScaledBitmap(toBitmap(centerImage), spinImageRadius, spinImageRadius, false);
                canvas.drawBitmap(scaledCenterImage,
                        (getMeasuredWidth() / 2f) - (scaledCenterImage.getWidth() / 2f),
                        (getMeasuredHeight() / 2f) - (scaledCenterImage.getHeight() / 2f),
                        null);
            }
        }
    }

    /**
     * Little method to help us draw our wheel of fortune
     * center image.
     *
     * @param drawable The drawable to convert to a bitmap.
     * @return Bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Performs finishing up measurements etc
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);

        /*
         * Size everything from the smaller of the measured width and height
         */
        int width = Math.min(getMeasuredWidth(),
                getMeasuredHeight());

        float widthF = (float) width;
        centerOffset = widthF / (float) 2;
        borderWidth = centerOffset / 4.7f;
        diameter = widthF - (borderWidth * (float) 2);

        /*
         * Report that we can work with the dimensions that we were given
         */
        setMeasuredDimension(width, width);
    }

    /**
     * Calculate the angle from the indexed segment span
     *
     * @return The calculated angle.
     */
    private float getAngleOfIndexTarget() {
        int metaIndex = (targetIndex == 0) ? 1 : targetIndex;
        return ((float) (360 / segmentCount)) * metaIndex;
    }

    public boolean isSpinning() {
        return this.spinning;
    }

    public void setBackgroundImage(Drawable backgroundImage) {
        this.backgroundImage = backgroundImage;
        invalidate();
    }

    public void setCenterImage(Drawable centerImage) {
        this.centerImage = centerImage;
        invalidate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
        return false;
    }

    public void setColors(ArrayList<Integer> mColors) {
        colors = mColors;
        colorCount = mColors.size();
        invalidate();
    }

    public void setData(String[] mData) {
        labels = mData;
        segmentCount = mData.length;

        /*
         * If no colors have yet been set in the case of this
         * being the first attempt, we have a few predefined
         * colors that we can set & repeat through out the
         * life time of the Wheel of Fortune
         */
        if (colors.size() == 0) {
            {
                colors = new ArrayList<>();
                colors.add(0xFFC62828);
                colors.add(0xFF283593);
                colors.add(0xFF2E7D32);
                colors.add(0xFFFF8F00);
            }
        }

        colorCount = colors.size();
        invalidate();
    }

    public void setListener(ResultMarker listener) {
        this.listener = listener;
    }

    public void setRound(int totalSpins) {
        spins = totalSpins;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void spinTo(int index, boolean relativeLock) {
        int guard = ItemListLoader.guard;

        /*
         * With a relative lock, a running animation is
         * cancelled and this call ends there.
         */
        if (relativeLock) {
            if (spinAnimator != null) {
                spinAnimator.cancel();
                if (guard == 0) return;
            }
        }

        /*
         * We need to see if our wheel of fortune is already in
         * motion, then if it is, we kill the interaction.
         */
        if (spinning) {
            return;
        }

        /*
         * The index the wheel should land on.
         */
        targetIndex = index;

        setRotation(0);
        spinAnimator = animate().setInterpolator(new DecelerateInterpolator())
                .setListener(new SpinEndListener(this));
        if (spins == -1) {
            /*
             * A round count of -1 spins a fixed 500 rounds.
             */
            float collapsed = 270 + (360 * 500) - getAngleOfIndexTarget();
            collapsed = collapsed + (360 / segmentCount / 2f);
            spinAnimator.setDuration(900 + (500 * 1000)).rotation(collapsed);
            if (guard != 0) {
                float degrees = 270 + (360 * spins) - getAngleOfIndexTarget();
                degrees = degrees + (360 / segmentCount / 2f);
                spinAnimator.setDuration(900L + (spins * 1000)).rotation(degrees);
            }
        } else {
            float degrees = 270 + (360 * spins) - getAngleOfIndexTarget();
            degrees = degrees + (360 / segmentCount / 2f);
            spinAnimator.setDuration(900L + (spins * 1000)).rotation(degrees);
        }
        spinAnimator.start();
    }
}
