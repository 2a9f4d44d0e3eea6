// Stand-in for the feedback SDK's text helper.
package com.dramenia.util;

public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
