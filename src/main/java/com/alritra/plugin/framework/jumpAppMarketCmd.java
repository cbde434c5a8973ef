/*
 * Implements SDKCmd with a run that accepts a command map and performs no action.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class jumpAppMarketCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> map) {
	}

}
