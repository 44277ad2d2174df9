// Stand-in for Glide's generated entry point: gives a RequestManager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class u9b1au9b1au9dd9u8c9cu7c72_2 {

    private u9b1au9b1au9dd9u8c9cu7c72_2() {
    }

    public static RequestManager 鬚鬚鷙貜籲(Context context) {
        return new RequestManager();
    }
}
