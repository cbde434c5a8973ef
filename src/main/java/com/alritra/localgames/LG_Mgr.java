/*
 * A lazily created singleton that maps numeric game ids to local game handlers. It reads gameId
 * from the map, then runs that handler's init with the same map and start with the game activity.
 */
package com.alritra.localgames;

import android.util.Log;

import com.alritra.main.AppContext;

import java.util.HashMap;
import java.util.Map;

public class LG_Mgr {

	static LG_Mgr instance = null;

	private Map<Integer, LG_Base> map = null;

	private LG_Mgr() {
		map = new HashMap<Integer, LG_Base>();
		map.put(88, new LG_Fish3d());
	}

	static String TAG = "LocalGameMgr";

	public static LG_Mgr getInstance() {
		if (instance == null)
			instance = new LG_Mgr();
		return instance;
	}

	private LG_Base getLocalGame(int gameId) {
		return map.get(gameId);
	}

	public void startLocalGame(Map<String, Object> map) {
		Log.d(TAG, "startLocalGame");
		int gameId = (int) Double.parseDouble(map.get("gameId").toString());
		LG_Base lg = getLocalGame(gameId);
		// Unknown game ids are ignored without logging.
		if (lg != null) {
			lg.init(map);
			lg.start(AppContext.getIns().getGameActivity());
		}
	}

}
