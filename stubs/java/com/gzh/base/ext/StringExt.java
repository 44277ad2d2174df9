// Stand-in for the maker's base SDK (com.gzh.base): string helpers for the config values.
package com.gzh.base.ext;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringExt {

    // Parses "1,2,3"; an empty value parses the default instead.
    public static List<Integer> toIntList(String value, String defaultValue) {
        String text = TextUtils.isEmpty(value) ? defaultValue : value;
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(Integer.parseInt(part.trim()));
            }
        }
        return list;
    }

    public static String decodeString(String s) {
        return s;
    }
}
