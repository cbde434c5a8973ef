/*
 * Only reads typeName from the map; a missing key or null value throws NullPointerException from
 * run.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class GetSnsInfoCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> paramMap) {
        paramMap.get("typeName").toString();
    }
}
