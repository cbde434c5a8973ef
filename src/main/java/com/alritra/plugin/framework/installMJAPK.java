/*
 * Reads apkPath from the command map; a missing path is caught and its stack trace printed.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class installMJAPK implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {
        try {

            String apkPath = argMap.get("apkPath").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
