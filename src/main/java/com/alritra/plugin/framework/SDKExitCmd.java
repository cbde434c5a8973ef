/*
 * Requires an sdk entry, then finishes the FrameworkHelper context, cast to GameActivity.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class SDKExitCmd implements SDKCmd {

	@Override
	public void run(final Map<String, Object> argMap) {
		String from = argMap.get("sdk").toString();

		GameActivity activity = (GameActivity) FrameworkHelper.getContext();
		activity.finish();
	}
}
