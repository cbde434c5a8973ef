/*
 * Parses isAgree as a double; a missing or non-numeric value throws uncaught.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class SendFriendReqVerifyCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
		double isAgree = Double.parseDouble(argMap.get("isAgree").toString());
		if (isAgree > 0) {
		}
	}
}
