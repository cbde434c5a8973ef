/*
 * Handles unregisterHomeKeyReceiver by returning at once without any action.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class UnregisterHomeKeyReceiverCmd implements SDKCmd{

    @Override
    public void run(Map<String, Object> argMap) {

    }
}
