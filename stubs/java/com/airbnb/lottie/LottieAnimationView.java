// Stand-in for the Lottie animation view: a plain ImageView that shows the placeholder drawable named
// after the animation asset (cqsdsm.json shows drawable cqsdsm), with no renderer.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        String name = assetName.endsWith(".json") ? assetName.substring(0, assetName.length() - 5) : assetName;
        setImageResource(getResources().getIdentifier(name, "drawable", getContext().getPackageName()));
    }

    /** Plays the animation set last; the placeholder shows as soon as it is set. */
    public void playAnimation() {
    }
}
