/*
 * Reads loginUrl and isLightMode; the flag is true only when its text is exactly true, in
 * lowercase.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class InitSDKCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> paramMap) {
        String loginUrl = paramMap.get("loginUrl").toString();
        boolean isLightMode = "true".equals(paramMap.get("isLightMode").toString());
    }
}
