/*
 * Draws a vertical battery gauge from a clamped progress value: setProgress limits the value and
 * requests a redraw, and onDraw lays out the cap, outline and fill inside the padded area with a
 * single reused RectF.
 */
package com.wx.phonebattery.save.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An upright battery: outline, a cap on top and a fill rising from the bottom with the progress
 * (0..100); orange at 20 or below, green above.
 */
public class BatteryPower3View extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by every shape, so each set must come right before its draw.
     */
    private final RectF rect = new RectF();
    private int progress;

    public BatteryPower3View(Context context) {
        this(context, null);
    }

    public BatteryPower3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * density);
        outlinePaint.setColor(Color.parseColor("#FFFFFFFF"));
        capPaint.setStyle(Paint.Style.FILL);
        capPaint.setColor(Color.parseColor("#FFFFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(int progress) {
        // 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float capHeight = h * 0.06f;
        float bodyTop = top + capHeight;
        float radius = w * 0.12f;
        rect.set(left + w * 0.3f, top, left + w * 0.7f, bodyTop);
        canvas.drawRect(rect, capPaint);
        // The stroke is centred on the rectangle's edge, so pulling each side in by half the
        // stroke keeps the whole outline inside the view.
        rect.set(left + stroke / 2, bodyTop + stroke / 2, left + w - stroke / 2, top + h - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, outlinePaint);
        float inset = stroke * 2;
        float bottom = top + h - inset;
        // For a 100×200 px view without padding at density 1: stroke 3, cap 12 high, inset 6,
        // bottom 194 and fillMax 176, so progress 50 puts the fill top at 106.
        float fillMax = bottom - (bodyTop + inset);
        // The threshold is inclusive: 20 takes the first colour, 21 the second.
        fillPaint.setColor(Color.parseColor(progress <= 20 ? "#FFF0B63B" : "#FF38DE64"));
        rect.set(left + inset, bottom - fillMax * progress / 100f, left + w - inset, bottom);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, fillPaint);
    }
}
