/*
 * Runs HTTP GET requests on a new thread per call and reports the body or the exception through
 * HttpCallBack.
 */
package com.alritra.plugin.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	/**
	 * 回调接口：用于回调
	 */
	public interface HttpCallBack {
		void onFinish(String response);
		void onError(Exception e);
	}
	/**
	 * 发送http get请求
	 * @param path 请求路径
	 * @param listener 回调
	 */
	public static void get(final String path, final HttpCallBack listener) {
		// get returns at once; both callbacks run on this background thread, not the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				BufferedReader br = null;
				try {
					URL url = new URL(path);
					conn = (HttpURLConnection)url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(8000);
					conn.setReadTimeout(8000);
					// An HTTP error status makes getInputStream throw, so it reaches onError.
					InputStream in = conn.getInputStream();
					br = new BufferedReader(new InputStreamReader(in));
					StringBuffer response = new StringBuffer();
					String line;
					while((line = br.readLine()) != null) {
						// Lines are joined without their line breaks.
						response.append(line);
					}
					if(listener!=null)
						listener.onFinish(response.toString());
				} catch (Exception e) {
					if(listener!=null)
						listener.onError(e);
				} finally {
					if(br!=null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(conn!=null)
						conn.disconnect();
				}
			}
		}).start();
	}
}
