package com.alritra.gamesdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AlriTraUtil {

    private static final String DES_KEY = "alritra8";

    /**
     * The DES step of a request's code: the text, DES-encrypted with DES_KEY, as Base64 text.
     * Returns "" when encryption fails.
     */
    public static String desEncodeString(String text) {
        try {
            // ECB with PKCS5 padding: a 10-byte text pads to 16 bytes and gives 24 Base64
            // characters.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] encoded = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the text on one line, with no line breaks.
            return Base64.encodeToString(encoded, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
