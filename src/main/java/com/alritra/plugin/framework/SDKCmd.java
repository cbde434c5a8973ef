/*
 * Contract for every command handler: run receives the parsed JSON command map.
 */
package com.alritra.plugin.framework;

import java.util.Map;

interface SDKCmd {

    final static String TAG = SDKCmd.class.getSimpleName();

    public void run(Map<String, Object> argMap);
}
