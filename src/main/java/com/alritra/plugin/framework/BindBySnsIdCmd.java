/*
 * SDK command that only reads the uid entry; a missing uid throws NullPointerException out of run.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class BindBySnsIdCmd implements SDKCmd {

    public BindBySnsIdCmd() {
    }

    @Override
    public void run(Map<String, Object> paramsMap) {
        paramsMap.get("uid").toString();
    }
}
