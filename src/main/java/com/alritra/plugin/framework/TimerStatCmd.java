/*
 * Accepts timerStat and returns without reading its argument map.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class TimerStatCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {
    }
}
