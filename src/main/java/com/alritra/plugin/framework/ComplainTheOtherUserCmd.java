/*
 * SDK command that reads the userId and type entries as strings; if either is missing, run throws
 * NullPointerException.
 */
package com.alritra.plugin.framework;

import java.util.Map;

/**
 * 投诉他人
 */
class ComplainTheOtherUserCmd implements SDKCmd {

    public ComplainTheOtherUserCmd() {
    }

    @Override
    public void run(Map<String, Object> paramsMap) {
        paramsMap.get("userId").toString();
        paramsMap.get("type").toString();
    }
}
