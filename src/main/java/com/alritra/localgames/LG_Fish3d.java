/*
 * Sets up and launches a game plugin from a parameter map. init reads the channel, user fields and
 * a signing key, hashes a query-style string with SHA-256 and initializes the plugin singleton
 * with the result. It then registers a pay listener that hands each purchase to the pay wrapper.
 * start is meant to run after init and passes the activity on even when it is null.
 */
package com.alritra.localgames;

import android.app.Activity;
import android.util.Log;

import com.alritra.framework.util.StringUtils;
import com.alritra.libs.game.pay.PayCallWrapper;
import com.alritra.plugin.FishPayListener;
import com.alritra.plugin.FishPlugin;

import java.util.Map;

public class LG_Fish3d extends LG_Base {

	@Override
	public void init(Map<String, Object> map) {
		super.init(map);
		
		// get params
		String channelType = map.get("channelType").toString();
		String openId =  map.get("openId").toString();
		String purl =  map.get("purl").toString();
		// Every key read here must be present, or toString throws. sex may arrive as numeric text
		// such as "1.0", so it is parsed as a double and truncated: "1.0" gives 1.
		int sex = (int) Double.parseDouble(map.get("sex").toString());
		String signKey = map.get("signKey").toString();
		
		// For openId "a", purl "b" and sex 1 this is "openId=a&purl=b&sex=1:" followed by the key.
		String text = String.format("openId=%s&purl=%s&sex=%d:%s", openId, purl, sex, signKey);  
		String signText = "";		
		try{
			// If hashing throws, signText stays empty and init continues with an empty signature.
			signText = StringUtils.sha256(text);
		}catch(Exception e){}
		// the signing key is left out of the log
		Log.d("FishPlugin.init: text=", String.format("openId=%s&purl=%s&sex=%d", openId, purl, sex));
		Log.d("FishPlugin.init: signText=", signText);
		
		FishPlugin.getInstance().setDebug(false);
		FishPlugin.getInstance().setChannel(channelType);
		FishPlugin.getInstance().init(openId, purl, sex, signText);
		
		// set pay callback
		FishPlugin.getInstance().setPayListener(new FishPayListener() {			
			@Override
			public void pay(String productId, String productName, int price, String orderId) {
                try {  
                	// The wrapper takes the price as decimal text, so 600 becomes "600".
                	String strPrice = ""+price;
                	
                	Log.d("FishPlugin.pay.callback:", String.format("productId=%s | productName=%s | price=%d | orderId=%s", productId, productName, price, orderId));
                	// hand the local game purchase over to the pay wrapper
                	PayCallWrapper.getInstance().localgamePay(productId, productName, strPrice, orderId, 10010);
                }  
                catch(Exception e){  
                	Log.w("FishPlugin.pay.callback.error:", String.format("productId=%s | productName=%s | price=%d | orderId=%s", productId, productName, price, orderId));
                	e.printStackTrace();  
                }               
			}
		});
		
	}

	@Override
	public void start(Activity activity) {	
		super.start(activity);
		Log.d("FishPlugin.start", "");
		
		if(activity == null) {
			Log.w("FishPlugin.start", "activity is null");
		}
		// Reached even for a null activity, after the warning only.
		FishPlugin.getInstance().start(activity);
	}
}
