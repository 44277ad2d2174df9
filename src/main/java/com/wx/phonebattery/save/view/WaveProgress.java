/*
 * Draws a circular level gauge: setValue and setMaxValue store their numbers and request a redraw,
 * and onDraw paints the background circle, then a closed path whose top follows a sine curve at
 * the fill level, clipped to the same circle.
 */
package com.wx.phonebattery.save.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled from the bottom up to value / maxValue, the top edge of the fill drawn as
 * a wave.
 */
public class WaveProgress extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();
    private float value;
    private float maxValue = 100f;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#33FFFFFF"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#FF38DE64"));
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = Math.min(w, h) / 2;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // A non-positive maxValue shows an empty gauge; values beyond the range are clamped, so
        // 150 of 100 draws full.
        float ratio = maxValue <= 0 ? 0 : Math.max(0f, Math.min(1f, value / maxValue));
        if (ratio == 0) {
            return;
        }
        float left = cx - radius;
        float bottom = cy + radius;
        // With radius 100 and ratio 0.25 the level sits 50 px above the circle's bottom.
        float level = bottom - 2 * radius * ratio;
        // A full gauge is drawn flat, with no wave.
        float amplitude = ratio >= 1 ? 0 : radius * 0.06f;
        wavePath.reset();
        wavePath.moveTo(left, bottom);
        for (float x = 0; x <= 2 * radius; x += 4) {
            // Points every 4 px; the sine has one period per radius, so two across the diameter,
            // swinging 6% of the radius above and below the level.
            wavePath.lineTo(left + x, level + amplitude * (float) Math.sin(2 * Math.PI * x / radius));
        }
        // Closes the shape down to the bottom, so everything below the wave is filled.
        wavePath.lineTo(left + 2 * radius, bottom);
        wavePath.close();
        circlePath.reset();
        circlePath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Save and restore limit the clip to this one draw.
        canvas.save();
        canvas.clipPath(circlePath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
    }
}
