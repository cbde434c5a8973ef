/*
 * Reads a package name, a scheme and an app code from the command map and passes them to
 * FrameworkHelper.openThirdApp.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class OpenThirdAppCmd implements SDKCmd {
    @Override
    public void run(final Map<String, Object> argMap) {

        final String strPackageName = argMap.get("packageName")
                .toString();
        final String strScheme = argMap.get("scheme")
                .toString();
        // Gson gives the code as a double such as 3.0, and the cast truncates it to 3.
        final int appCode = (int) Double.parseDouble(argMap.get(
                "appCode").toString());
        FrameworkHelper.openThirdApp(strPackageName, strScheme, appCode);
    }
}
