/*
 * Reads the url string; an absent url throws NullPointerException from run.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class SetUserPreHeadUrlCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
		String url = argMap.get("url").toString();
	}
}
