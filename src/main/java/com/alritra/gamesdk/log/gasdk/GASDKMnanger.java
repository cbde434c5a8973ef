package com.alritra.gamesdk.log.gasdk;

import com.barton.log.GASDK;

/**
 * Holds the analytics logger that the SDK's events go through.
 */
public class GASDKMnanger {

    /**
     * One logger, made when the class loads, shared by every caller.
     */
    private static final GASDK gasdk = new GASDK();

    public static GASDK getGASDK() {
        return gasdk;
    }
}
