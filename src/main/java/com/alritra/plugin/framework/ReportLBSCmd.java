/*
 * Accepts reportLBS and returns without reading any argument.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ReportLBSCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {

    }
}
