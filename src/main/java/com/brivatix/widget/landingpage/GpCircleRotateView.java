/*
 * Draws a ring whose coloured arc either shows a fixed share of a full turn or spins as an
 * indeterminate loader. onMeasure sizes the ring from the view width and sets up the paints. While
 * the animation flag is set, onDraw advances the arc and requests the next frame itself.
 * setProgress first stops any animation, and startInstallAnimate restarts the spinner with grey
 * colours.
 */
package com.brivatix.widget.landingpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GpCircleRotateView extends View {

    private Paint linePaint;
    private Paint circlePaint;
    private Paint lineBgPaint;
    private RectF rect;
    private float radius;
    private float center;
    private volatile boolean isCircled = false;
    private boolean isAnimate = false;
    private boolean isInstallAnimate = false;
    /**
     * Canvas angles are degrees clockwise from three o'clock, so -90 starts the arc at twelve
     * o'clock.
     */
    private float startAngle = -90;
    private float sweepAngle = 0;
    private int margin = 3;
    private int lineWidth = 6;

    /**
     * Per-frame rotation steps: startSpeed while the arc grows, endSpeed while it shrinks.
     */
    private int startSpeed = 6;
    private int endSpeed = 8;

    public GpCircleRotateView(Context context) {
        super(context);
        linePaint = new Paint();
        circlePaint = new Paint();
        lineBgPaint = new Paint();
    }

    public GpCircleRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        circlePaint = new Paint();
        lineBgPaint = new Paint();
    }

    private void resetCircle() {
        isCircled = false;
        isAnimate = false;
        startAngle = -90;
        sweepAngle = 0;
    }

    private void initData() {
        linePaint.setColor(Color.argb(255, 4, 134, 96));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        lineBgPaint.setColor(Color.argb(0, 0, 0, 0));
        lineBgPaint.setStyle(Paint.Style.STROKE);
        lineBgPaint.setStrokeWidth(lineWidth);

        circlePaint.setColor(Color.argb(0, 0, 0, 0));
        // The bounds are inset by margin, half of lineWidth, so the stroke centred on the path
        // stays inside the view; width 100 gives a square from 3 to 97.
        rect = new RectF(center - radius + margin, center - radius + margin, center + radius - margin, center + radius - margin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredWidth is an int, so halves round down: width 101 gives 50 for both center and
        // radius; the height plays no part.
        center = this.getMeasuredWidth() / 2;
        radius = this.getMeasuredWidth() / 2;
        initData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(radius, radius, radius, circlePaint);
        canvas.drawArc(rect, startAngle, 360, false, lineBgPaint);
        canvas.drawArc(rect, startAngle, sweepAngle, false, linePaint);
        // Only a running animation moves the arc; a set progress or a stopped spinner stays as it is.
        if (!isAnimate) {
            return;
        }
        // The arc grows until it almost closes, then shrinks back while still rotating
        if (isCircled) {
            // Shrink phase: rotate 8 and trim 6 degrees per frame until the sweep is at most 10,
            // then restart at twelve o'clock with a 10-degree arc.
            if (sweepAngle > 10) {
                startAngle += endSpeed;
                sweepAngle -= (endSpeed - 2);
            } else {
                startAngle = -90;
                sweepAngle = 10;
                isCircled = false;
            }
        } else {
            // Grow phase: from 0 the sweep adds 8 per frame and passes 350 on the 44th frame, at
            // 352.
            startAngle += startSpeed;
            sweepAngle += 8;
            if (sweepAngle > 350) {
                isCircled = true;
            }
        }
        // Requesting a redraw from inside onDraw repeats this step every frame until stopAnimate
        // clears the flag.
        if (isAnimate) {
            invalidate();
        }
    }

    public void startAnimate() {
        if (!isAnimate) {
            // invalidate only schedules a draw, so on the UI thread the flag is set before onDraw
            // runs.
            invalidate();
            isAnimate = true;
        }
    }

    public void stopAnimate() {
        if (isAnimate) {
            startAngle = -90;
            sweepAngle = 0;
            invalidate();
            isAnimate = false;
        }
        isInstallAnimate = false;
    }

    public void setProgress(float progress) {
        stopAnimate();
        startAngle = -90;
        // progress is a fraction of a turn: 0.25 gives a 90-degree arc from twelve to three
        // o'clock.
        sweepAngle = 360 * progress;
        invalidate();
    }

    public void setProgress(float currentPos, float totalLength) {
        stopAnimate();
        startAngle = -90;
        // 30 of 120 gives 90 degrees; this variant also shows the track in semi-transparent grey.
        sweepAngle = 360 * currentPos / totalLength;
        lineBgPaint.setColor(Color.argb(100, 151, 151, 151));
        invalidate();
    }

    public void startInstallAnimate() {
        lineBgPaint.setColor(Color.argb(0, 0, 0, 0));
        linePaint.setColor(Color.argb(100, 151, 151, 151));
        // stopAnimate clears isInstallAnimate, so the check below passes and each call restarts
        // the spinner from the top; resetCircle clears isAnimate so startAnimate takes effect.
        stopAnimate();
        if (!isInstallAnimate) {
            resetCircle();
            startAnimate();
            invalidate();
            isInstallAnimate = true;
        }
    }
}
