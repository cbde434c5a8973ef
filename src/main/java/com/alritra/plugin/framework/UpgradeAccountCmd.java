/*
 * Handles upgradeAccount by returning immediately; arguments are not read.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class UpgradeAccountCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
	}
}
