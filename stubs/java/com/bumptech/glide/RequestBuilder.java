// Stand-in for Glide's RequestBuilder: puts the loaded Drawable into an ImageView.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class RequestBuilder {

    private final Drawable drawable;

    RequestBuilder(Drawable drawable) {
        this.drawable = drawable;
    }

    public void into(ImageView view) {
        view.setImageDrawable(drawable);
    }
}
