/*
 * Static checks for non-empty strings and JSON-object text.
 */
package com.alritra.plugin.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Validator {
	static String TAG = Validator.class.getSimpleName();

	public static boolean isValidString(String str){
		// Whitespace-only strings count as valid.
		return str != null && !str.equals("");
	}
	
	/**
	 * True only for text that parses as a JSON object; arrays and null give false.
	 */
	public static boolean isValidJson(String jsonStr) {
		boolean hasJson = false;
		if (jsonStr == null) {
			return hasJson;
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj != null) {
				hasJson = true;
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return hasJson;
	}
}
