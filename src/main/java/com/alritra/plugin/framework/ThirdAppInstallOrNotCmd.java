/*
 * Reads a package name, a scheme and an app code, truncating Gson's double code to int, and passes
 * them to FrameworkHelper.thirdAppInstallOrNot. Any absent key throws NullPointerException
 * uncaught.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ThirdAppInstallOrNotCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {
        final String strPackageName = argMap.get("packageName")
                .toString();
        final String strScheme = argMap.get("scheme")
                .toString();
        final int appCode = (int) Double.parseDouble(argMap.get(
                "appCode").toString());
        FrameworkHelper.thirdAppInstallOrNot(strPackageName, strScheme, appCode);
    }
}
