/*
 * Reads mobile, passwd, vcode, extra and userId as strings; any absent key throws
 * NullPointerException out of run.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class RebindPhoneNumCmd implements SDKCmd {

	@Override
	public void run(Map<String, Object> argMap) {

		String mobile = argMap.get("mobile").toString();
		String passwd = argMap.get("passwd").toString();
		String vcode = argMap.get("vcode").toString();
		String extra = argMap.get("extra").toString();
		String userid = argMap.get("userId").toString();

	}
}
