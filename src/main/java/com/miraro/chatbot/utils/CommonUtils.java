package com.miraro.chatbot.utils;

public final class CommonUtils {

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        // Whitespace counts as content here, so " " is not empty.
        return text == null || text.length() == 0;
    }
}
