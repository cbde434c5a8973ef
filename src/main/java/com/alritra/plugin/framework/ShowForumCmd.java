/*
 * Reads the url string; a missing url throws inside the try and is silently ignored.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ShowForumCmd implements SDKCmd {

	@Override
	public void run(final Map<String, Object> argMap) {
		try {
            String forumUrl = argMap.get("url").toString();
		} catch (Exception e) {
		}
	}
}
