/*
 * Reads url from the map; an absent key throws NullPointerException.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class UpdateUrlCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
        String url = argMap.get("url").toString();
	}
}
