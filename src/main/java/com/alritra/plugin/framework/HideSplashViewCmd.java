/*
 * Forwards straight to FrameworkHelper.hideSplashView without reading any parameters.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class HideSplashViewCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> paramMap) {
        FrameworkHelper.hideSplashView();
    }
}
