/*
 * SDK command that turns userId into a whole-number string, so 42.0 gives "42". A missing or
 * non-Double value throws, and the exception is only printed.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ConsumeDiamondCmd implements SDKCmd {

    public ConsumeDiamondCmd() {
    }

    @Override
    public void run(Map<String, Object> paramsMap) {
        try {
            String userId = "" + ((Double) paramsMap.get("userId")).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
