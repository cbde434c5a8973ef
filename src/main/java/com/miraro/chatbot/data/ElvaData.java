package com.miraro.chatbot.data;

import java.util.Locale;

/**
 * The chat service's user data.
 */
public class ElvaData {

    /**
     * Created when the class loads, so getInstance never returns null and every caller gets the
     * same object.
     */
    private static final ElvaData instance = new ElvaData();

    public static ElvaData getInstance() {
        return instance;
    }

    /** The device's language, such as "en". */
    public String getUserLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
