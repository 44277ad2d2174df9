package com.wx.phonebattery.save.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts from one number to another over a set duration, keeping as many
 * decimals as the longer of the two inputs ("3.2" to "0" shows one decimal), followed by an
 * optional postfix. The end listener is called once the count reaches its target.
 */
public class NumberAnimTextView extends AppCompatTextView {

    public interface OnEndListener {
        void onEndListener();
    }

    private long duration = 1000L;
    private String postfixString = "";
    private OnEndListener onEndListener;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString == null ? "" : postfixString;
    }

    public void setOnEndLisenter(OnEndListener listener) {
        this.onEndListener = listener;
    }

    /**
     * Starts counting from {@code from} to {@code to}. The postfix and the end listener are read
     * when each frame is drawn, so they may be set right after this call.
     */
    public void setNumber(String from, String to) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        final BigDecimal start = new BigDecimal(from.trim());
        final BigDecimal end = new BigDecimal(to.trim());
        final int scale = Math.max(0, Math.max(start.scale(), end.scale()));
        setText(format(start, scale));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal fraction = new BigDecimal(String.valueOf(animation.getAnimatedFraction()));
                setText(format(start.add(end.subtract(start).multiply(fraction)), scale));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(format(end, scale));
                if (onEndListener != null) {
                    onEndListener.onEndListener();
                }
            }
        });
        animator.start();
    }

    private String format(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfixString;
    }
}
