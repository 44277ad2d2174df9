// Stand-in for the maker's base SDK (com.gzh.base): emptiness checks.
package com.gzh.base.ybuts;

public class ObjectUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
