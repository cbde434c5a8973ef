package com.barton.log;

import android.util.Log;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;

import org.json.JSONObject;

/**
 * Stand-in for the analytics library's logger: each event is written to the log (tag "GASDK") as
 * "<type> <event> <parameters as JSON>".
 */
public class GASDK {

    public static final String TAG = "GASDK";

    public void track(EventType type, String event, ParamsBuilder params) {
        Log.i(TAG, type + " " + event + " " + new JSONObject(params.getParams()));
    }
}
