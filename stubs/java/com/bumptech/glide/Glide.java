// Stand-in for the Glide image library: entry point giving a RequestManager for an activity.
package com.bumptech.glide;

import android.app.Activity;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
