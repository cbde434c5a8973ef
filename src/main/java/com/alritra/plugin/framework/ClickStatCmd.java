/*
 * SDK command whose run ignores the parameter map and does nothing.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ClickStatCmd implements SDKCmd {

    public ClickStatCmd() {
    }

    @Override
    public void run(Map<String, Object> paramsMap) {
    }
}
