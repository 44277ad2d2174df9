/*
 * Draws a horizontal battery gauge: setProgress clamps to 0..100 and setProgressColor replaces the
 * fill colour set in the constructor, each requesting a redraw, and onDraw places outline, cap and
 * fill in the padded area with one reused RectF.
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
 * A horizontal battery: outline, a small cap on the right and a fill whose width follows the
 * progress (0..100) in the progress colour.
 */
public class BatteryPowerView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public BatteryPowerView(Context context) {
        this(context, null);
    }

    public BatteryPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(Color.parseColor("#FFCCCCCC"));
        capPaint.setStyle(Paint.Style.FILL);
        capPaint.setColor(Color.parseColor("#FFCCCCCC"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FF38DE64"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no room inside its padding draws nothing.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float capWidth = w * 0.06f;
        float bodyRight = left + w - capWidth;
        float radius = h * 0.15f;
        // The outline ends at bodyRight, leaving the last capWidth for the cap; the half-stroke
        // offset keeps the centred stroke inside the view.
        rect.set(left + stroke / 2, top + stroke / 2, bodyRight - stroke / 2, top + h - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, outlinePaint);
        // The cap spans the middle 40% of the height.
        rect.set(bodyRight, top + h * 0.3f, left + w, top + h * 0.7f);
        canvas.drawRect(rect, capPaint);
        float inset = stroke * 2;
        // For a 200×40 px view at density 1: stroke 2, capWidth 12, bodyRight 188, inset 4 and
        // fillMax 180, so progress 50 ends the fill at x 94.
        float fillMax = bodyRight - inset - (left + inset);
        // Progress 0 gives a zero-width fill rectangle.
        rect.set(left + inset, top + inset, left + inset + fillMax * progress / 100f, top + h - inset);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, fillPaint);
    }
}
