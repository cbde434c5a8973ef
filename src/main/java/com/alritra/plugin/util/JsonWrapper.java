/*
 * Builds a JSONObject through set calls and serializes it with getJsonStr.
 */
package com.alritra.plugin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
	static final String TAG = JsonWrapper.class.getSimpleName();
	private JSONObject jsonObj;
	
	public JsonWrapper() {
		jsonObj = new JSONObject();
	}
	
	public void set(String key, JSONObject obj) throws JSONException {
		jsonObj.put(key, obj);
	}
	
	/**
	 * Every overload delegates to put, so a repeated key replaces its earlier value.
	 */
	public void set(String key, Object object) throws JSONException {
		jsonObj.put(key, object);
	}
	
	public void set(String key, JSONArray array) throws JSONException {
		jsonObj.put(key, array);
	}
	
	public String getJsonStr() {
		return jsonObj.toString();
	}
}
