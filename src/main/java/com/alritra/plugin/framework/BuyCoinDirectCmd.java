/*
 * SDK command that passes its whole parameter map to PayDiamondCmd.pay and prints any exception
 * instead of rethrowing it.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class BuyCoinDirectCmd implements SDKCmd {

    public BuyCoinDirectCmd() {
    }

    @Override
    public void run(Map<String, Object> paramsMap) {
        try {
            PayDiamondCmd.pay(paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
