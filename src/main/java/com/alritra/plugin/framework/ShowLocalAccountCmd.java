/*
 * Handles showLocalAccount by returning immediately with no action.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ShowLocalAccountCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
	}
}
