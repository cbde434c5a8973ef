/*
 * SDK command whose run ignores the parameter map and does nothing.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class BuyCmd implements SDKCmd {

    public BuyCmd() {
    }

    @Override
    public void run(Map<String, Object> paramsMap) {
    }
}
