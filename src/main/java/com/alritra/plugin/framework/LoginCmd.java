/*
 * Accepts the login command and does nothing with its arguments.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class LoginCmd implements SDKCmd {

    @Override
    public void run(Map<String, Object> argMap) {
	}
}
