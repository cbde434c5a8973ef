/*
 * Reads gameId and sceneID as strings; an absent key throws NullPointerException uncaught.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ReportUserActionCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {

        String gameId = argMap.get("gameId").toString();
        String sceneID = argMap.get("sceneID").toString();
    }
}
