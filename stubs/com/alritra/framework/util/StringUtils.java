package com.alritra.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the hall app's string helper: the SHA-256 that signs a local game's user.
 */
public class StringUtils {

    /** Lowercase hex SHA-256 of the UTF-8 text. */
    public static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
