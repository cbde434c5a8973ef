/*
 * SDK command that reads one log event's fields from the map into locals. The required keys are
 * read as strings or ints, and param1 to param6 and detail are read only when present. Any
 * failure, such as a missing required key or a non-numeric value, is caught and printed, so run
 * does not throw.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ClientInstantLogCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> params) {
        try {
            String url = params.get("url").toString();
            String clientId = params.get("clientId").toString();
            // Numbers go through Double.parseDouble and then an int cast, so both "7" and "7.0"
            // give 7, and "7.9" truncates to 7.
            int userId = (int) Double.parseDouble(params.get("userId").toString());
            int gameId = (int) Double.parseDouble(params.get("gameId").toString());
            String uuId = params.get("uuid").toString();
            String time = params.get("time").toString();
            String eventName = params.get("eventName").toString();
            int param1;
            int param2;
            int param3;
            int param4;
            int param5;
            int param6;
            String detail;

            // An absent optional key is skipped; a present key with a null value still throws and
            // is caught below.
            if (params.containsKey("param1")) {
                param1 = (int) Double.parseDouble(params.get("param1").toString());
            }
            if (params.containsKey("param2")) {
                param2 = (int) Double.parseDouble(params.get("param2").toString());
            }
            if (params.containsKey("param3")) {
                param3 = (int) Double.parseDouble(params.get("param3").toString());
            }
            if (params.containsKey("param4")) {
                param4 = (int) Double.parseDouble(params.get("param4").toString());
            }
            if (params.containsKey("param5")) {
                param5 = (int) Double.parseDouble(params.get("param5").toString());
            }
            if (params.containsKey("param6")) {
                param6 = (int) Double.parseDouble(params.get("param6").toString());
            }
            if (params.containsKey("detail")) {
                detail = params.get("detail").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
