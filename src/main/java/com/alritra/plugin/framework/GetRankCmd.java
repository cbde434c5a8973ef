/*
 * Command whose run body is empty, leaving all state unchanged.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class GetRankCmd implements SDKCmd {
    @Override
    public void run(Map<String, Object> paramMap) {
    }
}
