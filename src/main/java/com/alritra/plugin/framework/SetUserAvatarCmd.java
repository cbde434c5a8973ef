/*
 * Handles setUserAvatar by returning immediately without reading arguments.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class SetUserAvatarCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {
    }
}
