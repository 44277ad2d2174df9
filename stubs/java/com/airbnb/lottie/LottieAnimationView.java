// Stand-in for the Lottie animation view: a plain ImageView that keeps the asset name and whether it was told to play (no renderer).
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private String animationName;
    private boolean playing;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
        playing = false;
    }

    /** Plays the animation set last. */
    public void 蠶鱅鼕() {
        playing = true;
    }
}
