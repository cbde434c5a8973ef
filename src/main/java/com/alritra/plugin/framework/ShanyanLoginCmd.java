/*
 * Handles shanyanLogin by returning at once without reading arguments.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ShanyanLoginCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
	}
}
