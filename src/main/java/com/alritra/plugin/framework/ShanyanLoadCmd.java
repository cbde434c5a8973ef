/*
 * Handles shanyanLoad by returning immediately; the argument map is not read.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ShanyanLoadCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
	}
}
