/*
 * Parses userId and proCount as truncated doubles and reads appInfo; a missing or non-numeric
 * value is printed and ignored.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class PayCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
		try{
			int userId = (int) Double.parseDouble(argMap.get("userId")
					.toString());

			int proCount = (int) Double.parseDouble(argMap.get("proCount")
					.toString());

			Object appInfo = argMap.get("appInfo");
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
