package com.alritra.plugin.framework;

import com.alritra.plugin.util.FileManager;
import com.alritra.plugin.util.Validator;

import java.util.Map;

/**
 * Title, content and type are read outside the try block, so a missing value, or a non-numeric
 * type, escapes uncaught.
 */
class ShareCmd implements SDKCmd {

	@Override
	public void run(final Map<String, Object> argMap) {

		String title = argMap.get("title").toString();
		String content = argMap.get("content").toString();
		// Gson gives JSON numbers as doubles such as "1.0", so the type is parsed as a double and
		// truncated.
		int type = (int) Double.parseDouble(argMap.get("type").toString());

		try {
			String shareType = argMap.get("shareType").toString();
			// Only "url" and "pic" share types are checked; other values fall through doing
			// nothing.
			if (shareType.equals("url")) {

				String strUrl = argMap.get("url").toString();
				if (Validator.isValidString(strUrl)) {
					Object objIcon = argMap.get("shareIcon");

					// shareIcon is optional, and a null is tolerated.
					if (objIcon != null) {
						String strIconPath = objIcon.toString();
						if (Validator.isValidString(strIconPath)) {
							if (FileManager.getInstance().isFileExist(
									strIconPath)) {
							}
						}
					}
				}
			} else if (shareType.equals("pic")) {

					String strPic = argMap.get("pic").toString();
					if (Validator.isValidString(strPic)) {
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
