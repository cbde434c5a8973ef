/*
 * Logs the whole command map, requires an sdk entry, and serializes param with Gson, discarding
 * the JSON produced.
 */
package com.alritra.plugin.framework;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

class ThirdExtendCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {

		Log.w("xoxo ThirdExtendCmd", argMap.toString());
		
		Object params = argMap.get("param");
		String jsonType = argMap.get("sdk").toString();
		Gson g = new Gson();
		g.toJson(params);
	}
}
