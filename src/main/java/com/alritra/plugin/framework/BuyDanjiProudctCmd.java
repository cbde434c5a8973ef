/*
 * SDK command whose run ignores the parameter map and does nothing.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class BuyDanjiProudctCmd implements SDKCmd {

    public BuyDanjiProudctCmd() {
    }

    @Override
    public void run(Map<String, Object> paramsMap) {
    }
}
