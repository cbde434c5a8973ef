/*
 * Base for local games; init and start do nothing unless overridden.
 */
package com.alritra.localgames;

import android.app.Activity;

import java.util.Map;

public abstract class LG_Base {
	public void init(Map<String, Object> map) {}
	public void start(Activity activity) {}
}
