/*
 * Reads sex, name, address, trueName, phoneNumber, idCardNo and sdk as strings. Each key is
 * required, because an absent one throws NullPointerException out of run.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class SetUserInfoCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {
		String sex = argMap.get("sex").toString();

		String name = argMap.get("name").toString();
		String address = argMap.get("address").toString();

		String trueName = argMap.get("trueName").toString();
		String phoneNumber = argMap.get("phoneNumber")
				.toString();
		String idCardNo = argMap.get("idCardNo").toString();
		String from = argMap.get("sdk").toString();
	}
}
