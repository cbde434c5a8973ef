/*
 * Accepts postLifePic and returns without touching its argument map.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class PostLifePicCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {

    }
}
