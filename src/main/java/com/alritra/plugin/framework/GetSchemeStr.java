/*
 * Sends the pending deep link from SDKManager.schemeStr to the script side as a schemeStr command,
 * then clears it.
 */
package com.alritra.plugin.framework;

import java.util.Map;

import org.json.JSONObject;

class GetSchemeStr implements SDKCmd {
    @Override
    public void run(Map<String, Object> paramMap) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "schemeStr");
            jsonObject.put("schemeStr", SDKManager.schemeStr);
            FrameworkHelper.onSDKCallJSFunction(jsonObject.toString());
            // Clearing happens only after the send returns, so a throw leaves the link for the
            // next call.
            SDKManager.schemeStr = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
