/*
 * Reads phoneNum and userId; userId goes through Double, so text like 42.0 truncates to 42.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class GetV6VerifyCodeByPhoneNumCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> paramMap) {
        String phoneNum = paramMap.get("phoneNum").toString();
        int userId =(int) Double.parseDouble(paramMap.get("userId").toString());
    }
}
