// Stand-in for Glide's RequestManager: starts a load of a Drawable; loads finish at once, so nothing is ever pending.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public final class RequestManager {

    public RequestBuilder load(Drawable drawable) {
        return new RequestBuilder(drawable);
    }

    /** Pauses this context's requests: none is ever pending here, so there is nothing to pause. */
    public void pauseRequests() {
    }
}
