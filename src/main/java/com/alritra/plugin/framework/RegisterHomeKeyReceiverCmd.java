/*
 * Handles registerHomeKeyReceiver by returning at once with no action.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class RegisterHomeKeyReceiverCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
	}
}
