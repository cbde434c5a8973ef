/*
 * Accepts logoutAccount; run returns without reading its argument map.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class LogoutAccountCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {
    }
}
